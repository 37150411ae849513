// Stand-in for FancyAlertDialog: a plain android.app.AlertDialog with coloured buttons.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
