// Stand-in for the UC game SDK, a sign-in and billing service that can't be had here.
package cn.uc.gamesdk.info;

/** The order that a paid payment reports; the stand-in never reports one. */
public class OrderInfo {
}
