/*
 * Builds the client config spec once, in a static block: a single enum option, language, under the
 * general section with EN as its default. LANGUAGE is the live handle that Lang and the entry
 * point read and ConfigScreen writes.
 */
package com.dallatec.ircamera;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * IR Kameras client config.
 */
public class IRConfig {

    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final ForgeConfigSpec.EnumValue<Language> LANGUAGE;

    public enum Language { EN, DE }

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment("IR Kameras - Settings").push("general");

        LANGUAGE = builder
                .comment("Language for HUD text. EN = English (default), DE = Deutsch")
                .defineEnum("language", Language.EN);

        builder.pop();
        CLIENT_SPEC = builder.build();
    }
}
