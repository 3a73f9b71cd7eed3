// Stand-in for the UC game SDK, a sign-in and billing service that can't be had here.
package cn.uc.gamesdk;

public class GameUserLoginResult {

    private int loginResult;
    private String sid;

    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
