/*
 * Copies the activity's mMemCount into the saved-state Bundle and reads it back, through the
 * Evernote Android-State InjectionHelper. save writes under the key "MMemCount" and restore reads
 * that same key, so the two keys must stay identical.
 */
package com.gartatra.dealer.ui.me.agent

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

/**
 * Keeps the member count the screen was opened with.
 */
class `RecruitAgentActivity$$StateSaver`<T : RecruitAgentActivity> : Injector.Object<T>() {

    override fun save(target: T, state: Bundle) {
        // The key must match the one restore reads, or the count comes back wrong after
        // recreation.
        HELPER.putInt(state, "MMemCount", target.mMemCount)
    }

    override fun restore(target: T, state: Bundle) {
        target.mMemCount = HELPER.getInt(state, "MMemCount")
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.gartatra.dealer.ui.me.agent.RecruitAgentActivity\$\$StateSaver", BUNDLERS)
    }
}
