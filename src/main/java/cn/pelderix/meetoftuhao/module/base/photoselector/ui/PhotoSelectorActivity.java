package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

/**
 * A screen with no members of its own; everything it does comes from BaseActivity.
 */
public class PhotoSelectorActivity extends BaseActivity {
}
