package com.symeno.ims.activity

/**
 * Opened from the certification tip; the same application as ApplyAnchorActivity.
 */
class ApplyAnchor3Activity : ApplyAnchorActivity()
