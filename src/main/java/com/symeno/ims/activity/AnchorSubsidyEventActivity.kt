package com.symeno.ims.activity

/**
 * Event pages: a WebActivity reading "url" and "isNeedRightAction".
 */
class AnchorSubsidyEventActivity : WebActivity()
