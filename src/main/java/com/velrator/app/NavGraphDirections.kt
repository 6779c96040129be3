/*
 * Builds NavDirections for three global navigation actions; only the web action carries arguments,
 * and it packs them into a Bundle.
 */
package com.velrator.app

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavGraphDirections private constructor() {
  private data class ActionGlobalWebFragment(
    public val title: String? = null,
    public val url: String? = null,
    public val `data`: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_webFragment

    /**
     * A fresh Bundle is built on each read, and a null title, url or data is still stored under
     * its key rather than left out.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("url", this.url)
        result.putString("data", this.`data`)
        return result
      }
  }

  public companion object {
    public fun actionGlobalQrCodeScannerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_qrCodeScannerFragment)

    /**
     * Every parameter defaults to null, so a call with no arguments yields a Bundle that holds
     * three null strings.
     */
    public fun actionGlobalWebFragment(
      title: String? = null,
      url: String? = null,
      `data`: String? = null
    ): NavDirections = ActionGlobalWebFragment(title, url, `data`)

    public fun actionGlobalCountrySelectorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_countrySelectorFragment)
  }
}
