/*
 * Lists demo users in a RecyclerView, one card each, with a button to sign in as that user and,
 * when a phone exists, one to open a call screen. A successful login swaps the session's main and
 * current users and restarts LoginActivity on a fresh task. The call button shows a
 * SingleCallFragment in the MainActivity container, reusing an existing back-stack entry named
 * after the fragment's class when one exists. The adapter assumes its context is a MainActivity.
 */
package com.tl.okyanusiletisim.admin

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.NotificationMgr
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.login.LoginActivity
import com.tl.okyanusiletisim.core.main.MainActivity
import com.tl.okyanusiletisim.core.utils.UserByFilter

class DemoUserAdapter(val context: Context, val demoUserList: List<UserByFilter>) :
    RecyclerView.Adapter<DemoUserAdapter.DemoUserViewHolder>() {

    /**
     * Looks up the four card views once per inflated row, so binding reuses them.
     */
    class DemoUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var cv: CardView
        internal var tvdemouserName: TextView
        internal var btnLogin: Button
        internal var imgBtn_call : ImageButton

        init {
            cv = itemView.findViewById(R.id.cv_demouser)
            tvdemouserName = itemView.findViewById(R.id.tv_demouser_name)
            btnLogin = itemView.findViewById(R.id.btn_login_demouser)
            imgBtn_call = itemView.findViewById(R.id.imgBtn_call)
        }
    }
    private val TAG = "VIU_DemouserAdapter"


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): DemoUserAdapter.DemoUserViewHolder {
        val v: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.cardview_demouser, viewGroup, false)

        return DemoUserViewHolder(v)
    }

    /**
     * The listeners capture the bind position i, so a click acts on the entry that held that
     * position when the row was bound.
     */
    override fun onBindViewHolder(demoUserViewHolder: DemoUserAdapter.DemoUserViewHolder, i: Int) {
        demoUserViewHolder.tvdemouserName.text = demoUserList[i].toString()
        demoUserViewHolder.btnLogin.setOnClickListener {
            ApiRequests.loginDemoUser(demoUserList[i].tcNo!!, AppUtils.getDeviceId(context.applicationContext),NotificationMgr.getLastToken(), demoUserViewHolder.itemView.context) { user ->
                if (user != null) {
                    // Order matters: analytics receives the old current user's id before the swap,
                    // and mainUser keeps that user before currentUser is overwritten.
                    LoginActivity.sendAnalyticsLoginWithDemoUser(context, SessionManager.currentUser?.tcKimlikNo, demoUserList[i].tcNo!!)
                    SessionManager.mainUser = SessionManager.currentUser
                    SessionManager.currentUser = user
                    // NEW_TASK with CLEAR_TASK discards the existing activity stack, so
                    // LoginActivity starts fresh with the UserHasChanged extra set.
                    context.startActivity(Intent(context, LoginActivity::class.java).putExtra("UserHasChanged", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
            }
        }

        // Recycled holders may carry an earlier row's state, so both branches set visibility;
        // INVISIBLE keeps the button's layout space.
        if (demoUserList[i].phone.isNullOrEmpty()) demoUserViewHolder.imgBtn_call.visibility = View.INVISIBLE
        else {
            demoUserViewHolder.imgBtn_call.visibility = View.VISIBLE
            demoUserViewHolder.imgBtn_call.setOnClickListener {
                setFragmentToContainer(SingleCallFragment(demoUserList[i]),true)
            }
        }

        // Even positions get the secondary color and odd ones the primary; for example, rows 0 and
        // 2 match and row 1 differs.
        if (i % 2 == 0)
        demoUserViewHolder.cv.setBackgroundColor(
            ResourcesCompat.getColor(
                demoUserViewHolder.itemView.resources,
                R.color.cardivewItemSecondaryBackground,
                null
            )
        )
        else demoUserViewHolder.cv.setBackgroundColor(ResourcesCompat.getColor(demoUserViewHolder.itemView.resources,R.color.cardivewItemPrimaryBackground,null))

    }

    override fun getItemCount(): Int {
        return demoUserList.size
    }

    /**
     * The cast means any context other than MainActivity throws ClassCastException here.
     */
    private fun setFragmentToContainer(fragment: Fragment, stacking: Boolean) {
        val fragName = fragment.javaClass.name
        val manager = (context as MainActivity).supportFragmentManager

        if (fragment.isAdded) {
            manager.beginTransaction().show(fragment)
        } else {
            if (isFragmentInBackstack(manager, fragName)) {
                // Flag 0 pops the entries above the named one and leaves it on top.
                manager.popBackStackImmediate(fragName, 0)
            } else {
                val transaction = manager.beginTransaction().replace(R.id.container_body, fragment)

                if (stacking) {
                    val currentFrags =
                        (this.context as MainActivity).supportFragmentManager.fragments
                    // The replace is recorded under the class name only when the manager already
                    // holds fragments; isFragmentInBackstack later matches that name.
                    if (currentFrags.isNotEmpty()) {
                        transaction.addToBackStack(fragName)
                    }
                }

                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Scans the back-stack entry names for the class name; with zero entries it returns false.
     */
    private fun isFragmentInBackstack(manager: FragmentManager, fragName: String): Boolean {
        val count = manager.backStackEntryCount
        for (a in 0 until count) {
            if (fragName == manager.getBackStackEntryAt(a).name) {
                return true
            }
        }
        return false
    }
}
