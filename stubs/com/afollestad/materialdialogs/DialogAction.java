// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.x), whose library
// needs the old Android Support Library that no registry serves.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
