/*
 * Holds the current search word in a public mutable static field shared across the app.
 */
package com.daldeto.wecili.net;

public class Api {
  public static String serchWord;
}
