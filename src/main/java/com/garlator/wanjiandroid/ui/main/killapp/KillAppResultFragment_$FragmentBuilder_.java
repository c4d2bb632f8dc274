package com.garlator.wanjiandroid.ui.main.killapp;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Builds a KillAppResultFragment_ with the arguments set on the builder.
 */
public class KillAppResultFragment_$FragmentBuilder_
        extends FragmentBuilder<KillAppResultFragment_$FragmentBuilder_, KillAppResultFragment>
{

    @Override
    public KillAppResultFragment build() {
        KillAppResultFragment_ fragment_ = new KillAppResultFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

}
