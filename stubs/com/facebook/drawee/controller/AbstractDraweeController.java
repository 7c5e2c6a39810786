/*
 * A stand-in for Fresco's com.facebook.drawee.controller.AbstractDraweeController, for this app's runs
 * under Robolectric: the type that controller builders return.
 */
package com.facebook.drawee.controller;

import com.facebook.drawee.interfaces.DraweeController;

public abstract class AbstractDraweeController implements DraweeController {
}
