/*
 * Wraps a DrawsMatch so it can serve as a MatchDrawSource of MatchResults. It copies the match
 * through the parent constructor, always reports that it is not pending, and hands out the
 * parent's result list as its match results.
 */
package com.solnevel.android.lottery.model;

import com.solnevel.android.restfulapi.lottery.model.DrawsMatch;
import com.solnevel.android.restfulapi.lottery.model.MatchResults;

import java.util.List;

import source.MatchDrawSource;

public class LotteryDrawMatch extends DrawsMatch implements MatchDrawSource<MatchResults> {

    private static final long serialVersionUID = -4749891600493684182L;

    public LotteryDrawMatch(final DrawsMatch drawsMatch) {
        super(drawsMatch);
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public List<MatchResults> getMatchResults() {
        return getResults();
    }
}
