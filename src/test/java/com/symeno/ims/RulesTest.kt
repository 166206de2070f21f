/*
 * Checks under Robolectric the rules the screens rely on: UIUtils badges, flags, event and message
 * texts, the per-sex profile-complete rule, the two pager adapters and ActionBroadcast. Expiry
 * values are epoch seconds as Int, an hour ahead of or a second behind the clock. Drawables are
 * identified by the resource id Robolectric records.
 */
package com.symeno.ims

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.PagerAdapter
import com.symeno.ims.activity.isUserInfoCompleted
import com.symeno.ims.adapter.MainHomeTabSeekPagerAdapter
import com.symeno.ims.adapter.WorldTabSeekPagerAdapter
import com.symeno.ims.broadcast.ActionBroadcast
import com.symeno.ims.data.SpUtils
import com.symeno.ims.fragment.WorldFragment
import com.symeno.ims.utils.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the screens rest on: UIUtils, the profile-complete rule, the pager adapters and ActionBroadcast. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val future = (System.currentTimeMillis() / 1000 + 3600).toInt()
    private val past = (System.currentTimeMillis() / 1000 - 1).toInt()

    /**
     * Resource id of the end (right) compound drawable, or null when there is none.
     */
    private fun endIcon(tv: TextView) = tv.compoundDrawables[2]?.let { shadowOf(it).createdFromResId }

    @Test
    fun vipIconFollowsLevelAndExpiry() {
        val tv = TextView(context)
        UIUtils.setVipIcon(context, tv, future, 1)
        assertEquals(R.mipmap.bt_vip3, endIcon(tv))
        UIUtils.setVipIcon(context, tv, future, 2)
        assertEquals(R.mipmap.bt_vip, endIcon(tv))
        UIUtils.setVipIcon(context, tv, future, 7)
        // An unknown level such as 7 changes nothing, so the level-2 badge from before stays.
        assertEquals("an unknown level leaves the badge", R.mipmap.bt_vip, endIcon(tv))
        UIUtils.setVipIcon(context, tv, future, 3)
        assertEquals(R.mipmap.bt_vip2, endIcon(tv))
        UIUtils.setVipIcon(context, tv, past, 3)
        // An expired date removes the badge whatever the level.
        assertNull(endIcon(tv))
        UIUtils.setVipIcon(context, tv, future, 2)
        // Level 0 also removes it, even over a fresh level-2 badge.
        UIUtils.setVipIcon(context, tv, future, 0)
        assertNull(endIcon(tv))

        val iv = ImageView(context)
        UIUtils.setVipIcon(context, iv, future, 1)
        assertEquals(R.mipmap.bt_vip3, shadowOf(iv.drawable).createdFromResId)
        UIUtils.setVipIcon(context, iv, future, 9)
        // On an ImageView too, the unknown level 9 keeps the previous drawable.
        assertEquals(R.mipmap.bt_vip3, shadowOf(iv.drawable).createdFromResId)
        UIUtils.setVipIcon(context, iv, past, 1)
        assertNull(iv.drawable)
    }

    @Test
    fun storedFlagsAndBadges() {
        val sp = SpUtils(context)
        sp.vipdate = future.toString()
        assertTrue(UIUtils.isVip(context))
        sp.vipdate = past.toString()
        // vipdate holds epoch seconds as a string; a moment already past is not VIP.
        assertFalse(UIUtils.isVip(context))
        sp.isreally = "1"
        assertTrue(UIUtils.isReally(context))
        sp.isreally = "2"
        // Only "1" counts as verified; "2" does not.
        assertFalse(UIUtils.isReally(context))
        sp.setIsLogin(1)
        assertTrue(UIUtils.isLogint(context))
        sp.setIsLogin(0)
        assertFalse(UIUtils.isLogint(context))

        val tv = TextView(context)
        UIUtils.setisreally(context, tv, "1")
        assertEquals(R.mipmap.bt_renzheng, endIcon(tv))
        UIUtils.setisreally(context, tv, "0")
        assertNull(endIcon(tv))
    }

    @Test
    fun eventImagesAndNames() {
        val iv = ImageView(context)
        UIUtils.setEvenImage(1, iv, context)
        assertEquals(R.mipmap.wode3_huodong_dianying, shadowOf(iv.drawable).createdFromResId)
        UIUtils.setEvenImage(12, iv, context)
        assertEquals(R.mipmap.wode3_huodong_qingghudong, shadowOf(iv.drawable).createdFromResId)
        UIUtils.setEvenImage(13, iv, context)
        // 13 shows the same image as 12, and 7 later gets the same name as 3.
        assertEquals(R.mipmap.wode3_huodong_qingghudong, shadowOf(iv.drawable).createdFromResId)

        val tv = TextView(context)
        UIUtils.setEventTypeName(3, tv)
        assertEquals("与您一起玩游戏", tv.text.toString())
        UIUtils.setEventTypeName(7, tv)
        assertEquals("与您一起玩游戏", tv.text.toString())
    }

    @Test
    fun messagePreviewText() {
        assertEquals("hi", UIUtils.setMSgTypeBody(2, "hi", true))
        assertEquals("[图片]", UIUtils.setMSgTypeBody(3, "hi", true))
        assertEquals("[红包图片]", UIUtils.setMSgTypeBody(11, "hi", true))
        assertEquals("[其他]", UIUtils.setMSgTypeBody(1, "hi", true))
        // Types without their own text, here 1 and 114, share one fallback text.
        assertEquals("[其他]", UIUtils.setMSgTypeBody(114, "hi", true))
        assertEquals("你撤回了一条消息", UIUtils.setMSgTypeBody(102, "hi", true))
        // 102 with true and 113 with false give the two different recall texts.
        assertEquals("对方撤回了一条消息", UIUtils.setMSgTypeBody(113, "hi", false))
    }

    @Test
    fun profileCompleteRuleBySex() {
        val sp = SpUtils.INSTANCE
        sp.statement = "s"; sp.height = "170"; sp.weight = "60"; sp.birthday = "2000-01-01"; sp.province = "p"
        sp.wages = "5000"; sp.occupation = ""
        sp.sex = "1"
        // Sex 1 passes with wages and no occupation; sex 2 needs an occupation but then passes
        // without wages.
        assertTrue(isUserInfoCompleted())
        sp.sex = "2"
        assertFalse("sex 2 needs an occupation", isUserInfoCompleted())
        sp.occupation = "teacher"; sp.wages = ""
        assertTrue(isUserInfoCompleted())
        sp.height = " "
        // A height of only a space fails, so blank values count as missing.
        assertFalse(isUserInfoCompleted())
        sp.height = "170"
        sp.sex = "0"
        // Sex 0 fails even with every other field filled.
        assertFalse(isUserInfoCompleted())
    }

    @Test
    fun pagerAdaptersDeduplicateAndRebuild() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val a = Fragment()
        val b = Fragment()
        val home = MainHomeTabSeekPagerAdapter(fm)
        home.addOne(a)
        // Adding the same fragment twice keeps one page.
        home.addOne(a)
        assertEquals(1, home.count)
        home.addAll(listOf(a))
        assertEquals(1, home.count)
        home.addAll(listOf(a, b))
        assertEquals("only the new fragment of a partly new list is added", 2, home.count)
        home.notifyDataSetChanged()
        // After notifyDataSetChanged, getItemPosition answers POSITION_NONE once per page (2
        // here), then POSITION_UNCHANGED, so each page is rebuilt once.
        repeat(2) { assertEquals(PagerAdapter.POSITION_NONE, home.getItemPosition(a)) }
        assertEquals(PagerAdapter.POSITION_UNCHANGED, home.getItemPosition(a))

        val pages = mutableListOf<Fragment>(WorldFragment(), WorldFragment())
        val world = WorldTabSeekPagerAdapter(fm, pages)
        // No current fragment exists before the pager has shown a page.
        assertNull(world.currentFragment)
        pages.add(WorldFragment())
        // The world adapter reads the list it was given, so a page added to that list counts at
        // once.
        assertEquals(3, world.count)
        world.notifyDataSetChanged()
        // Three pages give three POSITION_NONE answers before UNCHANGED.
        repeat(3) { assertEquals(PagerAdapter.POSITION_NONE, world.getItemPosition(pages[0])) }
        assertEquals(PagerAdapter.POSITION_UNCHANGED, world.getItemPosition(pages[0]))
    }

    @Test
    fun actionBroadcastForwardsOnlyWithListener() {
        val receiver = ActionBroadcast()
        val got = mutableListOf<String?>()
        // Received before any listener is set, so it is dropped.
        receiver.onReceive(context, Intent("logintout"))
        receiver.setListener { _, intent -> got.add(intent.action) }
        receiver.onReceive(context, Intent("logintout"))
        receiver.setListener(null)
        // After setListener(null) the balance intent is dropped too, so only the middle logintout
        // is recorded.
        receiver.onReceive(context, Intent("balance"))
        assertEquals(listOf("logintout"), got)
    }
}
