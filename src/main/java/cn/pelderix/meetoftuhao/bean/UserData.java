package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * The logged-in user's stored data, MyApplication.userData; a logout replaces it with an empty one.
 */
public class UserData implements Serializable {
}
