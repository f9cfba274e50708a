package com.yl.hzt.bean;

/**
 * One question of /sec/getQuestionList.json with its answer. Its student is parsed apart and set
 * with setqAPatBean.
 */
public class QAlistBean {
	private String issueContent;
	private String answer;
	private String createTime;
	private QAPatientBean qAPatBean;

	public String getIssueContent() {
		return issueContent;
	}

	public String getAnswer() {
		return answer;
	}

	public String getCreateTime() {
		return createTime;
	}

	public QAPatientBean getqAPatBean() {
		return qAPatBean;
	}

	public void setqAPatBean(QAPatientBean qAPatBean) {
		this.qAPatBean = qAPatBean;
	}
}
