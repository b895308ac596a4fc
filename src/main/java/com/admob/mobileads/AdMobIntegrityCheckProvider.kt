/*
 * A content provider that serves no data and is used only for its onCreate, which Android calls
 * when it creates the provider. If IntegrityChecker accepts the context, onCreate logs two info
 * messages under one tag, reporting the adapter as integrated and initialized.
 */
package com.admob.mobileads

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log

import adapter.IntegrityChecker

class AdMobIntegrityCheckProvider : ContentProvider() {
  override fun onCreate(): Boolean {
      if (IntegrityChecker.isValid(context)) {
          val tag = "YandexAds"
          val msgIntegration = "Yandex Mobile Ads Adapter 7.18.4.0 for Admob Mediation integrated successfully"
          val msgInit = "Yandex Mobile Ads Adapter 7.18.4.0 for Admob Mediation initialized successfully"
          Log.i(tag, msgIntegration)
          Log.i(tag, msgInit)
      }
    // Returns true so Android treats the provider as loaded even when the check fails; the query,
    // type and mutation methods below return only null or 0.
    return true
  }

  override fun query(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?
  ): Cursor? {
    return null
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
    return 0
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<String>?
  ): Int {
    return 0
  }
}
