/*
 * Integer ids 0 to 13 that name the bindable variables, with _all as 0; DataBinderMapperImpl's
 * InnerBrLookup maps the same ids back to these names.
 */
package com.symeno.ims;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int anchor = 2;

  public static final int banner = 3;

  public static final int bean = 4;

  public static final int call = 5;

  public static final int callback = 6;

  public static final int chat = 7;

  public static final int click = 8;

  public static final int listener = 9;

  public static final int post = 10;

  public static final int state = 11;

  public static final int user = 12;

  public static final int vm = 13;
}
