package com.game.kaio.dialog;

import com.game.kaio.screen.MainScreen;

/**
 * The money dialog. Paying is the phone platform's, which is not here, so it says so.
 */
public class DialogDeposit extends DialogConfirm {
    public DialogDeposit(MainScreen screen) {
        super(screen);
    }

    @Override
    public void onShow() {
        label.setText("Deposit");
        super.onShow();
    }
}
