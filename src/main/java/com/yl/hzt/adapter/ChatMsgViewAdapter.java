/*
 * Declares an empty class with no fields or methods.
 */
package com.yl.hzt.adapter;

public class ChatMsgViewAdapter {
}
