// Stand-in for the UC game SDK, a sign-in and billing service that can't be had here.
package cn.uc.gamesdk.info;

public class FeatureSwitch {

    private final boolean exitDialog;
    private final boolean checkLogin;

    public FeatureSwitch(boolean exitDialog, boolean checkLogin) {
        this.exitDialog = exitDialog;
        this.checkLogin = checkLogin;
    }

    @Override
    public String toString() {
        return "exitDialog=" + exitDialog + " checkLogin=" + checkLogin;
    }
}
