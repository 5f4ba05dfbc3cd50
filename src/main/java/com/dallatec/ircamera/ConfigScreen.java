/*
 * Shows a settings screen for a single option, the HUD language. A wide button flips the LANGUAGE
 * config value between EN and DE and relabels itself, and a Done button returns to the screen this
 * one was opened from. The drawing method prints the title plus a description in the current
 * language, and func_231175_as__ also goes back to the same parent.
 */
package com.dallatec.ircamera;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

public class ConfigScreen extends Screen {

    /**
     * Screen shown again on Done or on func_231175_as__.
     */
    private final Screen parent;

    public ConfigScreen(Screen parent) {
        super(new StringTextComponent("IR Cameras - Settings"));
        this.parent = parent;
    }

    @Override
    protected void func_231160_c_() {
        // Both buttons are 200 wide and centred on half of field_230708_k_. The toggle spans y −
        // 12 to y + 8 and Done starts at y + 16, leaving an 8-unit gap.
        int x = this.field_230708_k_ / 2;
        int y = this.field_230709_l_ / 2;

        // Language toggle button
        this.func_230480_a_(new Button(x - 100, y - 12, 200, 20, langButtonText(), btn -> {
            IRConfig.Language current = IRConfig.LANGUAGE.get();
            IRConfig.LANGUAGE.set(current == IRConfig.Language.EN ? IRConfig.Language.DE : IRConfig.Language.EN);
            // Relabelled after the set, so the text shows the value just stored.
            btn.func_238482_a_(langButtonText());
        }));

        // Done button
        this.func_230480_a_(new Button(x - 100, y + 16, 200, 20, new StringTextComponent("Done"), btn -> {
            this.field_230706_i_.func_147108_a(parent);
        }));
    }

    @Override
    public void func_230430_a_(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.func_230446_a_(matrices);
        func_238472_a_(matrices, this.field_230712_o_, this.field_230704_d_,
                this.field_230708_k_ / 2, 20, 0xFFFFFF);

        // Drawn 26 above y, which is 14 above the toggle's top edge.
        String desc = IRConfig.LANGUAGE.get() == IRConfig.Language.DE
                ? "Sprache fuer alle HUD-Texte"
                : "Language for all HUD text";
        func_238471_a_(matrices, this.field_230712_o_, desc,
                this.field_230708_k_ / 2, this.field_230709_l_ / 2 - 26, 0xAAAAAA);

        super.func_230430_a_(matrices, mouseX, mouseY, partialTicks);
    }

    @Override
    public void func_231175_as__() {
        this.field_230706_i_.func_147108_a(parent);
    }

    private StringTextComponent langButtonText() {
        IRConfig.Language lang = IRConfig.LANGUAGE.get();
        String label = lang == IRConfig.Language.EN ? "Language: English" : "Sprache: Deutsch";
        return new StringTextComponent(label);
    }
}
