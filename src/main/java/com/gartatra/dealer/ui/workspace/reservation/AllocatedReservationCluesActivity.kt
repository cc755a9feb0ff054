/*
 * Shows the allocated reservation clues. It sets a fixed title and places a
 * ReservationClueListFragment, created with "ALLOCATED", in the reservationContent container.
 */
package com.gartatra.dealer.ui.workspace.reservation

import android.os.Bundle
import com.gartatra.dealer.R
import com.gartatra.dealer.mvp.MVPTitleBarActivity

class AllocatedReservationCluesActivity :
        MVPTitleBarActivity<AllocatedReservationCluesContract.View,
                AllocatedReservationCluesPresenter>(),
        AllocatedReservationCluesContract.View {

    override fun createPresenter() = AllocatedReservationCluesPresenter()

    override fun getLayout() = R.layout.activity_allocated_reservation_clues

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("已分配线索")
        // The fragment is added only when there is no saved state. After recreation the fragment
        // manager restores the existing fragment, and adding it again would stack a duplicate.
        savedInstanceState ?: let {
            val fragment = ReservationClueListFragment.newInstance("ALLOCATED")
            supportFragmentManager.beginTransaction().add(R.id.reservationContent, fragment)
                    .commit()
        }
    }
}
