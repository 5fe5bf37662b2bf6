// Stand-in for com.mumu.dialog.MMAlertDialog, a dialog library that no registry serves: it shows a
// plain android AlertDialog from the arguments of the app's one call.
package com.mumu.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

object MMAlertDialog {

    /** A button is added only where its text is given. */
    fun showDialog(
        context: Context, title: String?, message: String?, cancelText: String?, confirmText: String?,
        cancelable: Boolean, cancelListener: DialogInterface.OnClickListener?,
        confirmListener: DialogInterface.OnClickListener?
    ): AlertDialog {
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
        if (cancelText != null) builder.setNegativeButton(cancelText, cancelListener)
        if (confirmText != null) builder.setPositiveButton(confirmText, confirmListener)
        return builder.show()
    }
}
