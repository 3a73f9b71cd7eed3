// Stand-in for the UC game SDK, a sign-in and billing service that can't be had here.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
