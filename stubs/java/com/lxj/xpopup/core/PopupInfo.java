// Stand-in for XPopup 2.x com.lxj.xpopup.core.PopupInfo: the options XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public View atView;
    public Boolean isMoveUpToKeyboard = true;
    public boolean enableDrag = true;
}
