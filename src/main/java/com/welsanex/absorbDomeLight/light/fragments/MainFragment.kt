package com.welsanex.absorbDomeLight.light.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.activity.CreateRoomActivity
import com.welsanex.absorbDomeLight.light.adapter.MainGroupAdapter
import com.welsanex.absorbDomeLight.light.model.LightScene
import com.welsanex.absorbDomeLight.light.model.RefreshEvent
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.logging.StringHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : BaseFragment() {
    private var groupAdapter: MainGroupAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    /**
     * Called immediately after [.onCreateView] has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once they know their view hierarchy has been completely created.
     * The fragment's view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Registration must come after initViews. Sticky events are delivered during register, and
        // the handlers need groupAdapter already set.
        EventBus.getDefault().register(this)
    }

    /**
     * Called when the view made in [.onCreateView] is taken down, before [.onDestroy]; a view
     * made again registers again in [.onViewCreated].
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    private fun initViews() {
        setupTitleBar()
        setupRecyclerView()
    }

    private fun setupTitleBar() {
        val ivLeftIcon = requireView().findViewById<ImageView>(R.id.iv_left_icon)
        ivLeftIcon.visibility = View.GONE
        val tvTitle = requireView().findViewById<TextView>(R.id.tv_title_middle)
        tvTitle.text = getString(R.string.title_main)
        val ivRightIcon = requireView().findViewById<ImageView>(R.id.iv_right_icon)
        ivRightIcon.visibility = View.VISIBLE
        ivRightIcon.setImageResource(R.mipmap.ic_add)
        ivLeftIcon.visibility = View.GONE //隐藏左侧图标
        ivRightIcon.setOnClickListener { view -> //跳转到创建分组页面
            startActivity(Intent(activity, CreateRoomActivity::class.java))
        }
    }

    private fun setupRecyclerView() {
        val rvList = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        rvList.layoutManager = LinearLayoutManager(context)

        // This must run before the list is read below, so the adapter gets the entry it adds.
        if (CommonUtils.getBlueData().size == 0) {
            CommonUtils.addEmptyRoom()
        }

        val list: ArrayList<LightScene> = CommonUtils.getBlueData()
        // The adapter is given the list just read, a copy: the store is not changed through it.
        groupAdapter = MainGroupAdapter(list)
        rvList.adapter = groupAdapter!!
    }

    fun refreshGroups() {
        if (groupAdapter != null) {
            val data = groupAdapter!!.data
            if (data != null) {
                val list: ArrayList<LightScene> = CommonUtils.getBlueData()
                // Data is replaced only when the row count changes, so edits that keep the count
                // are not shown by this path.
                if (list.size != data.size) {
                    groupAdapter!!.setList(list)
                }
            }
        }
    }

    /**
     * Being sticky, the last RefreshEvent posted before registration is still delivered on
     * register. Priority 1 runs this ahead of default-priority subscribers.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventRefresh(event: RefreshEvent) {
        // Unlike refreshGroups, this always reloads, whatever the size.
        val list: ArrayList<LightScene> = CommonUtils.getBlueData()
        if (groupAdapter != null) {
            groupAdapter!!.setList(list)
        }
    }

    /**
     * Sticky, but AlarmScheduler posts each StringHolder with post(), so each sent command is
     * appended once, when it is sent.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventRefreshSend(event: StringHolder) {
        CommonUtils.appendCommandLog(event.value)
    }

    companion object {
        val TAG = MainFragment::class.java.simpleName
    }
}
