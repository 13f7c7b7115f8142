/*
 * Shows a paged grid of structure limit cards and the buttons that act on them. Each card shows a
 * structure, its dimension and its count against its limit, with a small reset button; previous,
 * refresh and next buttons sit below the grid. setEntries replaces the list and rebuilds the
 * buttons, and rendering walks the same grid to draw the cards. Columns, rows and the last page
 * are recomputed from the current size on every rebuild and draw, so they follow a resize. Reset
 * and refresh go to the server through StructureLimiterNetwork and
 * StructureLimiterClient.requestStatus.
 */
package com.nortenix.structurelimiter.client;

import com.nortenix.structurelimiter.StructureLimitSavedData;
import com.nortenix.structurelimiter.StructureLimiterNetwork;
import com.nortenix.structurelimiter.network.ResetLimitPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class StructureLimiterScreen extends Screen {
    /**
     * Card size and spacing are shared by rebuildLimitWidgets and renderCards, so changing them
     * moves both the cards and their reset buttons.
     */
    private static final int CARD_WIDTH = 156;
    private static final int CARD_HEIGHT = 38;
    private static final int GAP = 6;

    private final List<StructureLimitSavedData.LimitStatusEntry> entries = new ArrayList<>();
    /**
     * Zero-based page index, kept no higher than maxPage() by setEntries and the next button.
     */
    private int page;

    public StructureLimiterScreen() {
        super(Component.m_237115_("screen.structure_limiter.title"));
    }

    /**
     * Copies the entries rather than keeping the caller's list. The page is then pulled back if
     * the list shrank: with 28 cards per page, going from 60 entries to 10 moves page 2 to page 0.
     */
    public void setEntries(List<StructureLimitSavedData.LimitStatusEntry> newEntries) {
        this.entries.clear();
        this.entries.addAll(newEntries);
        int maxPage = maxPage();
        if (this.page > maxPage) {
            this.page = maxPage;
        }
        rebuildLimitWidgets();
    }

    @Override
    protected void m_7856_() {
        rebuildLimitWidgets();
    }

    /**
     * Must lay out the grid exactly as renderCards does, so each reset button lands in the
     * top-right corner of its card. m_169413_ runs first so that repeated rebuilds after a page
     * change don't stack old buttons.
     */
    private void rebuildLimitWidgets() {
        this.m_169413_();
        int columns = columns();
        int rows = rows();
        int visible = columns * rows;
        int start = this.page * visible;
        int gridWidth = (columns * CARD_WIDTH) + ((columns - 1) * GAP);
        int left = (this.f_96543_ - gridWidth) / 2;
        int top = 34;

        // Stops at the page size or at the end of the list, so the last page may be partly filled.
        // Cards fill row by row: with 4 columns, index 5 is column 1, row 1.
        for (int i = 0; i < visible && start + i < this.entries.size(); i++) {
            StructureLimitSavedData.LimitStatusEntry entry = this.entries.get(start + i);
            int column = i % columns;
            int row = i / columns;
            int x = left + column * (CARD_WIDTH + GAP);
            int y = top + row * (CARD_HEIGHT + GAP);
            // The lambda captures this card's entry, so the packet carries its key. After sending,
            // it asks for a fresh status list.
            this.m_142416_(Button.m_253074_(Component.m_237115_("screen.structure_limiter.reset_short"), button -> {
                StructureLimiterNetwork.CHANNEL.sendToServer(new ResetLimitPacket(entry.key()));
                StructureLimiterClient.requestStatus();
            }).m_252987_(x + CARD_WIDTH - 22, y + 4, 18, 18).m_253136_());
        }

        // Clicks on the first or last page do nothing, so page stays within 0 to maxPage().
        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.structure_limiter.previous"), button -> {
            if (this.page > 0) {
                this.page--;
                rebuildLimitWidgets();
            }
        }).m_252987_(this.f_96543_ / 2 - 82, this.f_96544_ - 28, 36, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.structure_limiter.refresh"), button ->
                StructureLimiterClient.requestStatus()).m_252987_(this.f_96543_ / 2 - 42, this.f_96544_ - 28, 84, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.structure_limiter.next"), button -> {
            if (this.page < maxPage()) {
                this.page++;
                rebuildLimitWidgets();
            }
        }).m_252987_(this.f_96543_ / 2 + 46, this.f_96544_ - 28, 36, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        graphics.m_280653_(this.f_96547_, Component.m_237110_("screen.structure_limiter.summary",
                this.entries.size(), this.page + 1, maxPage() + 1), this.f_96543_ / 2, 24, 0xA0A0A0);
        renderCards(graphics);
        // Called after the cards are drawn, so the buttons appear on top of them.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderCards(GuiGraphics graphics) {
        // An empty list shows one centred message instead of the grid; the page and refresh
        // buttons are still built.
        if (this.entries.isEmpty()) {
            graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.structure_limiter.empty"),
                    this.f_96543_ / 2, this.f_96544_ / 2, 0xA0FFA0);
            return;
        }

        int columns = columns();
        int rows = rows();
        int visible = columns * rows;
        int start = this.page * visible;
        int gridWidth = (columns * CARD_WIDTH) + ((columns - 1) * GAP);
        int left = (this.f_96543_ - gridWidth) / 2;
        int top = 34;
        for (int i = 0; i < visible && start + i < this.entries.size(); i++) {
            StructureLimitSavedData.LimitStatusEntry entry = this.entries.get(start + i);
            int column = i % columns;
            int row = i / columns;
            int x = left + column * (CARD_WIDTH + GAP);
            int y = top + row * (CARD_HEIGHT + GAP);
            // Translucent dark fill with a one-pixel lighter border on the top and left edges
            // only.
            graphics.m_280509_(x, y, x + CARD_WIDTH, y + CARD_HEIGHT, 0xAA101010);
            graphics.m_280509_(x, y, x + CARD_WIDTH, y + 1, 0xFF606060);
            graphics.m_280509_(x, y, x + 1, y + CARD_HEIGHT, 0xFF606060);
            graphics.m_280056_(this.f_96547_, trim(entry.structure(), 23), x + 5, y + 5, 0xFFE0E0E0, false);
            graphics.m_280056_(this.f_96547_, trim(entry.dimension(), 21), x + 5, y + 17, 0xFF9A9A9A, false);
            graphics.m_280056_(this.f_96547_, entry.count() + "/" + entry.limit(), x + 5, y + 28, 0xFFFF8080, false);
        }
    }

    private int columns() {
        // Fits 162-pixel steps (card plus gap) into the width minus a 24-pixel margin, capped at 4
        // and at least 1. A width of 700 gives 676 / 162 = 4; a width of 300 gives 1.
        return Math.max(1, Math.min(4, (this.f_96543_ - 24) / (CARD_WIDTH + GAP)));
    }

    private int rows() {
        // Reserves 76 pixels for the title, summary and bottom buttons; a height of 400 gives 324
        // / 44 = 7 rows.
        return Math.max(1, (this.f_96544_ - 76) / (CARD_HEIGHT + GAP));
    }

    private int maxPage() {
        // With 28 cards per page, 28 entries give 27 / 28 = 0 and 29 give 1. An empty list gives
        // -1 / 28, which Java truncates to 0.
        int visible = Math.max(1, columns() * rows());
        return Math.max(0, (entries.size() - 1) / visible);
    }

    private static String trim(String value, int maxLength) {
        // A 30-character value with maxLength 23 becomes its first 20 characters plus "...", 23 in
        // all.
        if (value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, Math.max(0, maxLength - 3)) + "...";
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
