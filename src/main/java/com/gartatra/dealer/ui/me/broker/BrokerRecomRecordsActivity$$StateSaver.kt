/*
 * Copies the activity's mBrokerId into a Bundle under the key "mBrokerId" and reads it back, so
 * the broker id survives activity recreation through the Android-State Injector contract.
 */
package com.gartatra.dealer.ui.me.broker

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

public open class `BrokerRecomRecordsActivity$$StateSaver`<T : BrokerRecomRecordsActivity> : Injector.Object<T>() {
    public override fun save(target : T, state : Bundle) {
        HELPER.putString(state, "mBrokerId", target.mBrokerId)
    }
    
    /**
     * Restore overwrites mBrokerId with whatever the bundle holds under the same key that save
     * used.
     */
    public override fun restore(target : T, state : Bundle) {
        target.mBrokerId = HELPER.getString(state, "mBrokerId")
    }
    
    companion object {
        private val BUNDLERS : HashMap<String, Bundler<*>> = HashMap()
        
        private val HELPER : InjectionHelper = InjectionHelper("com.gartatra.dealer.ui.me.broker.BrokerRecomRecordsActivity${"$"}${"$"}StateSaver", BUNDLERS)
    }
}
