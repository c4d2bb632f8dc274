package com.garlator.wanjiandroid.ui.main.killapp;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Builds a KillAppGridFragment_ with the arguments set on the builder.
 */
public class KillAppGridFragment_$FragmentBuilder_
        extends FragmentBuilder<KillAppGridFragment_$FragmentBuilder_, KillAppGridFragment>
{

    @Override
    public KillAppGridFragment build() {
        KillAppGridFragment_ fragment_ = new KillAppGridFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

}
