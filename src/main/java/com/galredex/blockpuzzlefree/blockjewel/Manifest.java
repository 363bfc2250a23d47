package com.galredex.blockpuzzlefree.blockjewel;

public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive remote notifications from Google Play Services
     * Should be defined by individual apps
     */
    public static final String C2D_MESSAGE = "com.galredex.blockpuzzlefree.permission.C2D_MESSAGE";
  }
}
