// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.model): EaseUI's new-message notifier; the app only fetches it through EaseUI.getNotifier(), so it holds nothing.
package com.hyphenate.easeui.model;

public class EaseNotifier {
}
