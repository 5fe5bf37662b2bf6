/*
 * Hosts three tab fragments in a pager that cannot be swiped, and on startup asks the server for
 * channel settings that decide whether to show a notice dialog or open VipActivity. A RadioGroup
 * and the pager are kept in step: checking a tab moves the pager, and selecting a page checks the
 * matching tab and sets the toolbar title. getChannel and requestMember both post the same token,
 * app id and flavor payload to the channel endpoint. requestMember then calls requestUserDetail
 * when the channel is enabled, and it runs again on every onResume.
 */
package com.zalnedex.xxhfg.ui.activity.home

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zalnedex.xxhfg.R
import com.zalnedex.xxhfg.base.BaseActivity
import com.zalnedex.xxhfg.bean.ChannelBean
import com.zalnedex.xxhfg.bean.UserDetailBean
import com.zalnedex.xxhfg.constant.ApiConfig
import com.zalnedex.xxhfg.ui.activity.VipActivity
import com.zalnedex.xxhfg.ui.view.ActionVideoDialog
import com.zalnedex.xxhfg.ui.view.NoScrollViewPager
import com.zalnedex.xxhfg.utils.APKVersionCodeUtils
import com.zalnedex.xxhfg.utils.Logger
import com.zalnedex.xxhfg.utils.OkHttpUtils
import com.zalnedex.xxhfg.utils.SaveUtil
import com.google.gson.Gson
import com.mumu.dialog.MMAlertDialog

import kotlinx.android.synthetic.main.activity_home.*

import org.json.JSONObject

class HomeActivity : BaseActivity() {

    private var PERMISSION_STATUS = 0
    /**
     * These instances are created with the activity and reused: both the fragments list and
     * MainPagerAdapter.getItem hand out these same objects.
     */
    private var home1Fragment: Home1Fragment = Home1Fragment.newInstance()
    private var home3Fragment: Home3Fragment = Home3Fragment.newInstance()
    private var home4Fragment: Home4Fragment = Home4Fragment.newInstance()

    /**
     * Read only for its size, which gives the pager count and the offscreen page limit.
     */
    private lateinit var fragments: ArrayList<Fragment>
    private var pos: Int = 0
    /**
     * Indexed by pager position in onPageSelected, so it must hold one entry per fragment; the
     * first two are empty, so those pages show a blank toolbar title.
     */
    private lateinit var titleList: MutableList<String>

    private lateinit var mTabRadioGroup: RadioGroup
    private lateinit var viewPager: ViewPager

    private var userId = 0
    override fun layoutId(): Int {

        return R.layout.activity_home
    }

    override fun start() { }

    // Switches the page to the checked tab; the toolbar is only shown on the second tab
    private val mOnCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, i ->
        val count = group.childCount
        // Scans the group's children for the checked id and uses the child index directly as the
        // pager position. For example, checking the third button gives j = 2, which shows page 2
        // and hides the toolbar. The button order in the layout must therefore match the fragment
        // order.
        var j = 0
        if (count > 0) {
            while (j < count) {
                if (group.getChildAt(j).id == i) {
                    viewPager.currentItem = j
                    // Only indices 0 to 2 change the toolbar; any other child index moves the
                    // pager but leaves the toolbar as it was.
                    when (j) {
                        0 -> {
                            toolbar.visibility = View.GONE
                        }
                        1 -> {
                            toolbar.visibility = View.VISIBLE
                        }
                        2 -> {
                            toolbar.visibility = View.GONE
                        }
                    }

                    break
                }
                j++
            }
        }
    }

    @RequiresApi(21)
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Replaces the default enter transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Stores the first channel entry's isAudit flag through SaveUtil.setExamine. When that flag is
     * not 1, it shows a notice dialog whose confirm button dismisses it and opens the video
     * dialog.
     */
    private fun getChannel() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("app_id", 196)
        json.put("code", APKVersionCodeUtils.getFlavor())
        Logger.d("test", "判断会员+++++ json:$json")
        OkHttpUtils.getInstance()
            .postJson(ApiConfig.requestChannel, json.toString(), object : OkHttpUtils.HttpCallBack() {
                override fun onSuccess(data: JSONObject) {
                    Logger.d("test", "判断会员+++++ data:$data")
                    val fromJson = Gson().fromJson<ChannelBean>(
                        data.toString(),
                        ChannelBean::class.java
                    )
                    // Only the first element of data is read; a null data field skips both the
                    // stored flag and the dialog.
                    if (fromJson.data != null) {
                        SaveUtil.setExamine(fromJson.data[0].isAudit)
                        if (fromJson.data[0].isAudit != 1) {
                        MMAlertDialog.showDialog(this@HomeActivity, "提示", "1.图片,视频,文档恢复都是免费使用功能\n" +
                                "2.我们通过技术手段实现了数据尽可能恢复，但数据依然存在彻底丢失无法找回的情况，能否恢复一切以最终结果为准\n" +
                                "3.如遇数据丢失，为了避免数据被覆盖造成永久丢失，请趁早恢复",
                            null, "确定", false, null,  DialogInterface.OnClickListener { di, i -> di.dismiss() ;
                            getVideoDialog("")})
                        }
                    }
                }

                // Failures are ignored, so the stored audit flag keeps its previous value.
                override fun onError(msg: String?) {
                }
            })
    }


    /**
     * Builds an ActionVideoDialog for a fixed video URL, starts playback before showing it, and
     * registers a click handler that does nothing.
     */
    fun getVideoDialog(string: String) {
        ActionVideoDialog(this).build()
            .setUpUrl("https://cdn.example/video/df77fcc247b2b9a85c4cde6657d443db.mp4")
            .startVideo()
            .setOnClickListener(object : ActionVideoDialog.OnClickListener {
                override fun onClick() {
                }

            })
            .show()
    }

    /**
     * Both requests post to the same endpoint independently, so their responses may arrive in
     * either order.
     */
    override fun initData() {

        requestMember()
        getChannel()
    }

    override fun onResume() {

        super.onResume()

        // Repeats the membership check each time the activity returns to the foreground, including
        // after coming back from VipActivity.
        requestMember()
    }

    /**
     * loginNum is the channel's statusNum threshold. For example, with statusNum 3, a user with no
     * member_time, login_num 2 and is_tourist 0 is sent to VipActivity with the extra "login";
     * with login_num 4 nothing happens.
     */
    private fun requestUserDetail(loginNum: Int) {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())

        Logger.d("test", "用户详情 json:$json")

        OkHttpUtils.getInstance()
            .postJson(ApiConfig.requestUserDetail, json.toString(), object : OkHttpUtils.HttpCallBack() {
                override fun onSuccess(data: JSONObject) {
                    Logger.d("test", "用户详情 data:$data")
                    val fromJson = Gson().fromJson<UserDetailBean>(
                        data.toString(),
                        UserDetailBean::class.java
                    )

                    // Non-members who are not tourists and are within the login count go to the VIP page
                    if (fromJson.data.member_time == null && fromJson.data.login_num <= loginNum && fromJson.data.is_tourist != 1
                    ) {
                        val intent = Intent(this@HomeActivity, VipActivity::class.java)
                        intent.putExtra("login", "login")
                        startActivity(intent)
                    }
                }

                override fun onError(msg: String?) {
                }
            })
    }

    private fun requestMember() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("app_id", 196)

        json.put("code", APKVersionCodeUtils.getFlavor())
        Logger.d("test", "判断会员+++++ json:$json")

        OkHttpUtils.getInstance()
            .postJson(ApiConfig.requestChannel, json.toString(), object : OkHttpUtils.HttpCallBack() {
                override fun onSuccess(data: JSONObject) {
                    Logger.d("test", "判断会员+++++ data:$data")
                    val fromJson = Gson().fromJson<ChannelBean>(
                        data.toString(),
                        ChannelBean::class.java
                    )
                    if (fromJson.data != null) {
                        // status 1 is the only value that enables the user-detail check; other
                        // values end the chain here.
                        if (fromJson.data[0].status == 1) {
                            requestUserDetail(fromJson.data[0].statusNum)
                        }
                    }
                }

                override fun onError(msg: String?) {
                }
            })
    }


    override fun initView() {

        // The titles and fragments are added in the same order so that position i refers to the
        // same tab in both lists.
        titleList = ArrayList()
        titleList.add("")
        titleList.add("")
        titleList.add("我的")
        fragments = ArrayList()
        fragments.add(home1Fragment)
        fragments.add(home3Fragment)
        fragments.add(home4Fragment)
        mTabRadioGroup = findViewById(R.id.tabs_rg)
        viewPager = findViewById(R.id.vp2_fragment)
        mTabRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener)
        // Looks up the same view as viewPager, this time as NoScrollViewPager, to turn off
        // swiping; tabs are changed only through the RadioGroup.
        findViewById<NoScrollViewPager>(R.id.vp2_fragment).setNoScroll(true)
        viewPager.adapter =
            MainPagerAdapter()
        // With three fragments this limit keeps every page alive, instead of just the neighbours
        // of the current page.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.addOnPageChangeListener(mPageChangeListener)
    }

    override fun onDestroy() {

        super.onDestroy()
        // Detaches the page listener, which refers to this activity's views.
        viewPager.removeOnPageChangeListener(mPageChangeListener)
    }


    private var permissionFlag = true
    private val mPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Checking the radio button fires the checked-change listener, which sets the pager to the
        // same position and updates toolbar visibility. The title is set here and the visibility
        // there, so both ways of selecting a tab end in the same toolbar state.
        override fun onPageSelected(position: Int) {
            pos = position
            toolbar_title.text = titleList[position]
            val radioButton = mTabRadioGroup.getChildAt(position) as RadioButton
            radioButton.isChecked = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are passed on only to the first tab's fragment.
        home1Fragment.onActivityResult(requestCode, resultCode, data)
    }

    inner class MainPagerAdapter : FragmentPagerAdapter(getSupportFragmentManager()) {
        /**
         * Returns the held instances by position; any position outside 0 to 2 falls back to
         * home1Fragment.
         */
        override fun getItem(position: Int) =when(position){
            0->{
                home1Fragment
            }
            1-> home3Fragment
            2-> home4Fragment
            else-> home1Fragment
        }
        override fun getCount() = fragments.size
        /**
         * The empty body means the adapter never detaches a page's fragment when the pager lets
         * that page go.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }
    }

}
