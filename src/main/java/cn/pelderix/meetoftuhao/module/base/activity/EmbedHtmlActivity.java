/*
 * A screen with no members of its own; everything it does comes from BaseActivity.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

public class EmbedHtmlActivity extends BaseActivity {
}
