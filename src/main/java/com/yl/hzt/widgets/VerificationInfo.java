package com.yl.hzt.widgets;

/**
 * What a CounterButton click hands back to the button (see
 * CounterButton.OnTimerCountClickListener). The screens that use the button start the count
 * themselves and hand back null, so it carries nothing.
 */
public class VerificationInfo {
}
