// Stand-in for DialogV3's com.kongzue.dialog.util.BaseDialog, written from its callers
// (TelinkBaseActivity, EditRoomActivity, MineFragment): only the ALIGN enum they pass to CustomDialog.setAlign.
package com.kongzue.dialog.util;

public abstract class BaseDialog {
    /** Where the dialog sits on the screen: DEFAULT centred, TOP or BOTTOM edge. */
    public enum ALIGN {
        DEFAULT, TOP, BOTTOM
    }
}
