package com.symeno.ims.fragment

/**
 * A page of the world pager: everyone's posts.
 */
class WorldFragment : PostFragment()
