// Stand-in for the UC game SDK, a sign-in and billing service that can't be had here.
package cn.uc.gamesdk;

/** Checks a game account's name and password for the SDK's login. */
public interface IGameUserLogin {
    GameUserLoginResult process(String userName, String passWord);
}
