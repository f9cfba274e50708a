/*
 * Shows the collected articles from the local collection table, reading them in onResume in pages
 * of PAGE_SIZE until a short page comes back. The list object is created once and handed to
 * CollectAdapter. onResume therefore clears and refills it in place, then notifies the adapter.
 */
package com.yl.hzt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yl.hzt.R;
import com.yl.hzt.yjzx.CollectAdapter;
import com.yl.hzt.yjzx.DBKnowledgeCollectDao;
import com.yl.hzt.yjzx.DetailsActivity;
import com.yl.hzt.yjzx.NewsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章收藏: the articles collected on this device (MyCollectActivity's first tab). A tap opens
 * the article.
 */
public class WenZhangFragment extends Fragment {
	/**
	 * Page length for reading the table; a page shorter than this ends the loop.
	 */
	private static final int PAGE_SIZE = 20;
	View view;
	Context mcontext;
	ListView lv_news;
	List<NewsEntity.KnowlogeItemItem> list = new ArrayList<NewsEntity.KnowlogeItemItem>();
	CollectAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mcontext = getActivity();
		view = LayoutInflater.from(mcontext).inflate(R.layout.news_fragment, null);
		lv_news = (ListView) view.findViewById(R.id.lv_news);
		// The adapter keeps this same list, so it has to be refilled in place and never
		// reassigned.
		adapter = new CollectAdapter(mcontext, list);
		lv_news.setAdapter(adapter);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(mcontext, DetailsActivity.class);
				intent.putExtra("item", list.get(position));
				startActivity(intent);
			}
		});
		return view;
	}

	/** Reloaded on each return, so an article taken out of the collection leaves the list. */
	@Override
	public void onResume() {
		super.onResume();
		DBKnowledgeCollectDao collectDao = new DBKnowledgeCollectDao(mcontext);
		list.clear();
		List<NewsEntity.KnowlogeItemItem> page;
		int i = 0;
		do {
			// i counts pages from 0, one per call. For example, 45 rows come back as 20, 20 and 5,
			// and the 5 stops the loop; 40 rows need a third, empty page to stop it.
			page = collectDao.getData(i++, PAGE_SIZE);
			list.addAll(page);
		} while (page.size() == PAGE_SIZE);
		collectDao.close();
		adapter.notifyDataSetChanged();
	}
}
