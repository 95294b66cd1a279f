/*
 * Lists the voice choices, each built with a voice name string and a view ID. defaultVoice is a
 * mutable static that starts as RANDOM.
 */
package com.bridarel.util;

import com.bridarel.R;

public enum VoiceType {
    MALE("en-us-x-sfg#male_2-local", R.id.audio_voice_male),
    FEMALE("en-us-x-sfg#female_2-local", R.id.audio_voice_female),
    RANDOM("Random", R.id.audio_voice_random);

    /**
     * The default voice type.
     */
    public static VoiceType defaultVoice = RANDOM;
             
    VoiceType(String name, int radioButton) {
    }

}
