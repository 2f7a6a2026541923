/*
 * Holds the shared tag used for logging and as the default fragment tag.
 */
@file:JvmName("SafeStateDialogFragmentKt")

package com.jaltatia.smbcloudbizcommon.dialog

internal val logTag: String = SafeStateDialogFragment::class.java.simpleName
