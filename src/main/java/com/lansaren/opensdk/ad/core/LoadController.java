/*
 * Keeps load state per adapter in two sets, mLoading for loads that have started and mReady for
 * loaded ads, and keeps round state in mStages, mStage and three flags. load and loadAll build a
 * stage list, startRound walks it through nextStage, and the adapter callbacks feed results back.
 * Their boolean result tells the caller whether to pass the event on. setEventReporter and init
 * must run before the first load, because nextStage reports through the reporter and the stages
 * come from the groups. Ready ads are ranked by group value.
 */
package com.lansaren.opensdk.ad.core;

import com.lansaren.opensdk.ad.base.adapter.BaseAdAdapter;
import com.lansaren.opensdk.ad.base.model.LoadAdError;
import com.lansaren.opensdk.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The load strategy of one cache group. A round tries the subclass's stages in order: a stage's adapters load
 * together, and the next stage starts only when all of them failed. The listener hears the first success of a
 * round, or its end with nothing ready. An ad stays ready until it is closed or fails to show; then a new round
 * starts, unless the group is paused.
 */
abstract class LoadController<T extends BaseAdAdapter> {

    protected final String TAG = getClass().getSimpleName();

    private String mAdCacheId;
    private String mAdPlaceId;
    private AdEventReporter mEventReporter;
    /**
     * Holds only the high-value groups, for isHighGroupLoaded. It starts empty, so that check
     * gives false before init.
     */
    private List<GroupHolder.Group<T>> mHighGroups = new ArrayList<>();
    /**
     * All groups, in the order high, low, guaranteed. Stage building, the best-group search and
     * destroy all walk this list.
     */
    private final List<GroupHolder.Group<T>> mGroups = new ArrayList<>();

    /**
     * Adapters whose load started in the current stage and has not reported back yet. A stage ends
     * when this set is empty.
     */
    private final Set<T> mLoading = new HashSet<>();
    /**
     * Adapters holding a loaded ad that has not been shown. It can hold several adapters from one
     * stage, because a success does not cut the stage short.
     */
    private final Set<T> mReady = new HashSet<>();
    /**
     * The stages of the current or last round; null before the first round.
     */
    private List<List<T>> mStages;
    /**
     * Index of the running stage. startRound sets it to -1 so that the first increment in
     * nextStage lands on 0.
     */
    private int mStage;
    private boolean mRoundRunning;
    /**
     * Set by the first onAdLoaded of a round, so later successes in the same round return false.
     */
    private boolean mRoundSucceeded;
    /**
     * Blocks only the reload after a close or a failed show. A round that is already running goes
     * on.
     */
    private boolean mPaused;

    /**
     * The stages of a round, built from the groups, high first, then low, then guaranteed.
     */
    protected abstract List<List<T>> getStages(List<GroupHolder.Group<T>> groups);

    void setEventReporter(AdEventReporter eventReporter) {
        this.mEventReporter = eventReporter;
    }

    void setAdPlaceId(String adPlaceId) {
        this.mAdPlaceId = adPlaceId;
    }

    /**
     * Call this once: each call appends the groups to mGroups again.
     */
    void init(String adCacheId, List<GroupHolder.Group<T>> highValueGroups, List<GroupHolder.Group<T>> lowValueGroups,
              List<GroupHolder.Group<T>> guaranteedValueGroups) {
        this.mAdCacheId = adCacheId;
        this.mHighGroups = highValueGroups;
        mGroups.addAll(highValueGroups);
        mGroups.addAll(lowValueGroups);
        mGroups.addAll(guaranteedValueGroups);
    }

    /**
     * Uses the subclass's stages. It does nothing while a round runs or an ad is ready.
     */
    public void load() {
        startRound(getStages(mGroups));
    }

    /**
     * A round of one stage that starts every adapter at once.
     */
    public void loadAll() {
        startRound(Collections.singletonList(allAdapters(mGroups)));
    }

    /**
     * Order follows the group list and then each group's list, so with high, low, guaranteed
     * groups the high keys come first.
     */
    protected static <T> List<T> allAdapters(List<GroupHolder.Group<T>> groups) {
        List<T> adapters = new ArrayList<>();
        for (GroupHolder.Group<T> group : groups) {
            adapters.addAll(group.adapters);
        }
        return adapters;
    }

    /**
     * Does nothing while a round runs or an ad is ready.
     */
    private void startRound(List<List<T>> stages) {
        // This guard stops spend and onResume from starting a second round while an ad is still
        // waiting to be shown.
        if (mRoundRunning || isAdLoaded()) {
            return;
        }
        LogUtil.d(TAG, "load round adCache = " + mAdCacheId + " adPlaceId = " + mAdPlaceId);
        mStages = stages;
        mStage = -1;
        mRoundRunning = true;
        // Reset so that the first success of this round is reported even if an earlier round
        // succeeded.
        mRoundSucceeded = false;
        nextStage();
    }

    /**
     * Starts the next stage that has adapters. Returns false, ending the round, when none is left.
     */
    private boolean nextStage() {
        // Empty stages are stepped over. Running past the last stage closes the round.
        while (++mStage < mStages.size()) {
            List<T> stage = mStages.get(mStage);
            if (!stage.isEmpty()) {
                // All are marked loading first, so an adapter that fails at once does not end the stage.
                mLoading.addAll(stage);
                for (T adapter : stage) {
                    // Each adapter's load is reported as an event, keyed by its ad key, before
                    // that load starts.
                    mEventReporter.reportEvent(AdapterConstant.EVENT_LOAD, adapter.getAdKey());
                    adapter.load();
                }
                return true;
            }
        }
        // Reached either at round start when every stage is empty, or after the last stage failed.
        // In the first case no callback follows, so isLoadFailed is true at once.
        mRoundRunning = false;
        return false;
    }

    /**
     * True for the first success of a round.
     */
    public boolean onAdLoaded(T adapter) {
        mLoading.remove(adapter);
        mReady.add(adapter);
        // The round keeps running while other adapters of the stage are still out, so their
        // results are still counted. It ends when the last of them reports.
        if (mLoading.isEmpty()) {
            mRoundRunning = false;
        }
        boolean first = !mRoundSucceeded;
        mRoundSucceeded = true;
        return first;
    }

    /**
     * True only when this failure ends the round with nothing ready.
     */
    public boolean onLoadFailed(T adapter, LoadAdError error) {
        mLoading.remove(adapter);
        // A failure that arrives when no round runs, for example after destroy, is dropped. The
        // round also waits until every adapter of the stage has answered.
        if (!mRoundRunning || !mLoading.isEmpty()) {
            return false;
        }
        // Stage {A,B}: A loads and returns true, then B fails. mLoading is now empty and the round
        // already succeeded, so the round ends and the method returns false.
        if (mRoundSucceeded) {
            mRoundRunning = false;
            return false;
        }
        // Stages [[A,B],[C]]: A fails while B loads, so the result is false. B fails, nextStage
        // starts C, so false. C fails, nextStage runs past the end, so true.
        return !nextStage();
    }

    public boolean onAdShowed(T adapter) {
        return true;
    }

    public boolean onAdShowFailed(T adapter, LoadAdError error) {
        return spend(adapter);
    }

    public boolean onAdClosed(T adapter) {
        return spend(adapter);
    }

    /**
     * The ad is gone either way, so it leaves mReady and a new round starts unless paused. If
     * another adapter is still ready, startRound does nothing.
     */
    private boolean spend(T adapter) {
        mReady.remove(adapter);
        if (!mPaused) {
            load();
        }
        return true;
    }

    public boolean isAdLoaded() {
        return !mReady.isEmpty();
    }

    /**
     * True after a round that ended with nothing ready, until the next round starts.
     */
    boolean isLoadFailed() {
        // A null mStages means no round ever started, so a cache that never loaded is not reported
        // as failed. While a round runs the result is false.
        return mStages != null && !mRoundRunning && mReady.isEmpty();
    }

    /**
     * Only groups passed as high in init count. A ready ad in a low or guaranteed group gives
     * false.
     */
    public boolean isHighGroupLoaded() {
        for (GroupHolder.Group<T> group : mHighGroups) {
            if (readyAdapter(group) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ready adapter of the highest-value group; null when none is ready.
     */
    public T getAvailableAdapter(AdapterCreateManager<T> adapterCreator) {
        // The adapter stays in mReady; only a close or a failed show removes it, so the same
        // adapter is returned until then.
        GroupHolder.Group<T> group = getBestLoadedGroup();
        return group == null ? null : readyAdapter(group);
    }

    /**
     * "" when none is ready.
     */
    public String getLoadedGroup() {
        GroupHolder.Group<T> group = getBestLoadedGroup();
        return group == null ? "" : group.adGroup.getId();
    }

    public double getLoadedGroupValue() {
        GroupHolder.Group<T> group = getBestLoadedGroup();
        return group == null ? 0 : group.adGroup.getValue();
    }

    private GroupHolder.Group<T> getBestLoadedGroup() {
        GroupHolder.Group<T> best = null;
        for (GroupHolder.Group<T> group : mGroups) {
            // The comparison is strict, so among equal values the group that comes earlier in
            // mGroups wins. Ranking is by value alone: ready groups worth 3.0 (low) and 5.0
            // (guaranteed) give the 5.0 group.
            if (readyAdapter(group) != null && (best == null || group.adGroup.getValue() > best.adGroup.getValue())) {
                best = group;
            }
        }
        return best;
    }

    private T readyAdapter(GroupHolder.Group<T> group) {
        // Returns the first ready adapter in the group's list order.
        for (T adapter : group.adapters) {
            if (mReady.contains(adapter)) {
                return adapter;
            }
        }
        return null;
    }

    public void onAppVisibleChange(boolean visible) {
        if (visible) {
            onResume();
        } else {
            onPause();
        }
    }

    public void onPause() {
        mPaused = true;
    }

    /**
     * Loads again, once loading has started before, when nothing is ready.
     */
    public void onResume() {
        // While paused, spend skipped its reload, so this is where a closed ad gets replaced. load
        // still does nothing if an ad is ready.
        mPaused = false;
        if (mStages != null) {
            load();
        }
    }

    /**
     * Frees every adapter's ad; a later load starts afresh.
     */
    public void destroy() {
        for (T adapter : allAdapters(mGroups)) {
            adapter.destroy();
        }
        // mStages is kept, so isLoadFailed is true right after destroy until a new round starts.
        // Clearing mRoundRunning lets the next load begin even though the old round never
        // finished.
        mReady.clear();
        mLoading.clear();
        mRoundRunning = false;
    }
}
