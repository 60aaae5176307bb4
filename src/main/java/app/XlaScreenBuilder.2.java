package app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XlaScreenBuilder implements ContentController {
    String tag = "XipPOS : " + this.getClass().getSimpleName();
    public ResponseData response = null;
    public ScreenCallback callback = null;
    private int counter = 0;
    ActionClient client;
    private CompiledXLA xla;
    private HashMap<String, HashMap<String, String>> stringMap;
    private WidgetTextView textView;
    private int nextId;
    private int lastId;
    private KeyHolder leftKeyHolder;
    String pendingValue = "";
    private String menuKey;
    private boolean backEnabled;
    public StoreHost.Store store;
    boolean flag = false;

    public final class KeyReceiver extends BroadcastReceiver {
        public KeyReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    String key = null;
                    // Only the first matching extra counts, so an intent with several key extras
                    // resolves in this order. An intent with none leaves key null, which handleKey
                    // ignores.
                    if (intent.hasExtra("key_volume_down"))
                        key = "key_tlsk";
                    else if (intent.hasExtra("key_f1"))
                        key = "key_xip";
                    else if (intent.hasExtra("key_f3"))
                        key = "key_trsk";
                    else if (intent.hasExtra("key_back"))
                        key = "key_blsk";
                    else if (intent.hasExtra("key_f4"))
                        key = "key_brsk";
                    else if (intent.hasExtra("key_right"))
                        key = "key_right";
                    else if (intent.hasExtra("key_left"))
                        key = "key_left";
                    else if (intent.hasExtra("key_number"))
                        key = "key_" + intent.getStringExtra("key_number");
                    else if (intent.hasExtra("DPAD_CENTER"))
                        key = "key_" + intent.getStringExtra("DPAD_CENTER");

                    // The right bottom key goes straight to menuKey when backEnabled is set,
                    // without the action lookup or pendingValue. Every other key goes through
                    // handleKey.
                    if (key != null && key.equals("key_brsk") && backEnabled) {
                        client.handleAction(leftKeyHolder, menuKey, xla, new Object());
                    } else {
                        handleKey(key);
                    }
                }
            } catch (Exception e) {
                boolean debug = DebugFlags.enabled;
            }
        }
    }

    final class Item {
        String text;

        private Item() {
        }
    }

    final class Cell {
        TextElement source;
        int order;
        int position;

        private Cell() {
        }
    }

    private void handleKey(String key) {
        if (key != null) {
            try {
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put(key, "");
                HashMap<String, String> map = lookupActions(stringStringHashMap);
                // Nothing is dispatched unless the lookup gives a non-empty action for this exact
                // key.
                if (map.size() > 0 && map.containsKey(key) && map.get(key) != null && !map.get(key).isEmpty()) {
                    // For key_brsk the pending value is the payload. An empty one is replaced by
                    // "nil" and kept in the field, so later presses also send "nil". A null
                    // pendingValue falls through and sends "".
                    if (key.equals("key_brsk") && pendingValue != null && !pendingValue.isEmpty()) {
                        client.handleAction(leftKeyHolder, map.get(key), xla, pendingValue);
                    } else if (key.equals("key_brsk") && pendingValue != null && pendingValue.isEmpty()) {
                        pendingValue = "nil";
                        client.handleAction(leftKeyHolder, map.get(key), xla, pendingValue);
                    } else {
                        client.handleAction(leftKeyHolder, map.get(key), xla, "");
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                boolean debug = DebugFlags.enabled;
            }
        }
    }

    private void addRow(Activity activity, RelativeLayout relativeContainer, List<RowData> cells, int lines) {
        // The new row is placed below the previously added view, and then becomes the anchor for
        // the next one.
        new RendererBinding(this);
        int id = this.nextId;
        int pre = this.lastId;
        LinearLayout layout = new LinearLayout(activity);
        layout.setId(id);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.BELOW, pre);
        params.setMargins(10, 0, 10, 0);
        layout.setLayoutParams(params);
        layout.addView(new RowsView(activity, cells, lines));
        relativeContainer.addView(layout);
        lastId = this.nextId;
        nextId++;
    }

    private List<RowData> parseRows(CardData card, CompiledXLA xla) {
        List<RowData> rows = new ArrayList<>();
        RowData cell = new RowData();
        int i = 0;
        while (i < card.cells.length) {
            String cellText = XlaHelper.resolveString(card.cells[i].text, xla);
            // A filler entry decrements counter and the shared increment below adds it back, so it
            // leaves counter unchanged. It still advances i, so it shifts the label/value parity
            // of the entries after it.
            if (cellText.equals("temp_filler")) {
                counter--;
            } else if (card.cells[i].style != null && card.cells[i].style.equals("subTitle")) {
                RowData rowText = new RowData();
                rowText.label = cellText;
                rowText.isSubtitle = true;
                rows.add(rowText);
                cell = new RowData();
                // a subtitle also consumes the entry that follows it
                i++;
                counter++;
            } else {
                String cellValue = TextFormatter.format(cellText);

                // Even positions are labels and odd positions are values. A row is added only once
                // its value arrives, so a trailing unpaired label is dropped. For example [A, B,
                // C] gives one row (A, B).
                if (i % 2 == 0) {
                    cell.label = cellValue;
                } else {
                    cell.value = cellValue;
                    rows.add(cell);
                    cell = new RowData();
                }
            }
            i++;
            // counter counts the nodes consumed here, and addTexts starts reading nodes at that
            // index.
            counter++;
        }

        return rows;
    }

    private static ActionSet resolveActions(ArrayList<XlaNode> nodesList, CompiledXLA xla) {
        ActionSet actions = new ActionSet();
        for (XlaNode node : nodesList) {
            // If several Actions nodes exist, the last one wins. Its payload is resolved in place.
            // With none, an empty ActionSet is returned.
            if (node != null && node.type.equals("Actions")) {
                actions = (ActionSet) node.payload;
                // Only these six fields have "@" references resolved. The other key fields are
                // returned as stored.
                if (actions.bottomRight != null && actions.bottomRight.startsWith("@")) {
                    actions.bottomRight = XlaHelper.resolveString(actions.bottomRight, xla);
                }
                if (actions.topLeft != null && actions.topLeft.startsWith("@")) {
                    actions.topLeft = XlaHelper.resolveString(actions.topLeft, xla);
                }
                if (actions.bottomLeft != null && actions.bottomLeft.startsWith("@")) {
                    actions.bottomLeft = XlaHelper.resolveString(actions.bottomLeft, xla);
                }
                if (actions.okKey != null && actions.okKey.startsWith("@")) {
                    actions.okKey = XlaHelper.resolveString(actions.okKey, xla);
                }
                if (actions.xipKey != null && actions.xipKey.startsWith("@")) {
                    actions.xipKey = XlaHelper.resolveString(actions.xipKey, xla);
                }
                if (actions.keyTrsk != null && actions.keyTrsk.startsWith("@")) {
                    actions.keyTrsk = XlaHelper.resolveString(actions.keyTrsk, xla);
                }
            }
        }
        return actions;
    }

    private void addTexts(ArrayList<XlaNode> nodesList, RelativeLayout relativeContainer, Activity activity, CompiledXLA xla) {
        RelativeLayout.LayoutParams params;
        String text;
        TextElement textElem;
        RelativeLayout r = relativeContainer;
        int textSize = (int) activity.getResources().getDimension(R.dimen.defaultTextSize);
        // text elements grouped into rows sharing the same y value
        List<List<Cell>> rows = new ArrayList<>();
        int f = counter;
        boolean gotCenter = false;
        // Reading stops at the first node that is not a StringRes, so only a consecutive run is
        // laid out.
        while (f < nodesList.size() && nodesList.get(f).type.equals("StringRes")) {
            TextElement elem = (TextElement) nodesList.get(f).payload;
            text = XlaHelper.resolveString(elem.text, xla);
            if (text.trim().isEmpty()) {
                // The first blank text, or the first row if no blank came before it, leaves
                // counter unchanged. Every other consumed node advances it once.
                if (!gotCenter) {
                    gotCenter = true;
                } else {
                    counter++;
                }
                f++;
                continue;
            }
            elem.text = text;
            int position = Integer.parseInt(elem.x);
            String label = elem.text;
            int width;
            Paint textPaint = new Paint();
            textPaint.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            // width becomes the right edge of the text, i.e. x plus the measured width. For
            // example, x 10 with 50 px of text gives 60.
            width = (int) textPaint.measureText(label, 0, label.length());
            width += position;
            if (elem.font.equals("1")) {
                // Reparsing normalises y, so "07" becomes "7". A non-numeric x or y throws
                // NumberFormatException.
                elem.y = String.valueOf(Integer.parseInt(elem.y));
            }
            if (rows.size() == 0) {
                if (!gotCenter) {
                    gotCenter = true;
                } else {
                    counter++;
                }
                rows.add(newCellList(elem, width));
                f++;
                continue;
            }

            boolean attached = false;
            int k = 0;
            while (!attached && k < rows.size()) {
                int l = 0;
                int m = 0;
                // This scans every cell of every row for one whose order equals this element's y.
                // Elements sharing a y join that row.
                while (l < rows.size() && m < rows.get(l).size()) {
                    if (Integer.parseInt(elem.y) != rows.get(l).get(m).order) {
                        if (rows.get(l).size() == m + 1) {
                            l++;
                            m = -1;
                        }
                        m++;
                        continue;
                    }

                    if (rows.get(l).size() != 0) {
                        int pos = rows.get(l).size() - 1;
                        // If the row's last right edge passes the new x, the element is moved 3 px
                        // right of that edge to avoid overlap. For example, an edge of 60 and x 40
                        // gives x 63.
                        if (rows.get(l).get(pos).position > Integer.parseInt(elem.x)) {
                            elem.x = String.valueOf(rows.get(l).get(pos).position + 3);
                        }
                    }
                    rows.get(l).add(newCellList(elem, width).get(0));
                    attached = true;
                    break;
                }
                // With no row at this y, the element starts a new row, and the loop ends either
                // way.
                if (!attached) {
                    rows.add(newCellList(elem, width));
                    break;
                }
            }
            counter++;
            f++;
        }
        int textSizeRaw = (int) activity.getResources().getDimension(R.dimen.defaultTextSize);
        for (int m = 0; m < rows.size(); m++) {
            for (int n = 0; n < rows.get(m).size(); n++) {
                textElem = rows.get(m).get(n).source;
                text = rows.get(m).get(n).source.content;
                String fnt = rows.get(m).get(n).source.font;
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textView = new WidgetTextView(activity);
                // Each view takes nextId, and lastId then tracks it, so ids stay unique and
                // increasing across addRow and addTexts.
                textView.setId(nextId);
                String writeValue = TextFormatter.format(rows.get(m).get(n).source.text);
                textView.setText(writeValue);
                // With a "string.default" style map, placement and colour come from that style.
                // Otherwise x and y become margins and the red, green and blue strings are parsed
                // as the colour.
                if (stringMap != null && stringMap.containsKey("string.default")) {
                    XlaHelper.applyDefaultStyle(activity, stringMap.get("string.default"),
                            textView, lastId, false);

                } else {
                    params.setMargins(Integer.parseInt(textElem.x), Integer.parseInt(textElem.y), 0, 0);
                    textView.setTextColor(Color.rgb(Integer.parseInt(textElem.red), Integer.parseInt(textElem.green), Integer.parseInt(textElem.blue)));
                    textView.setLayoutParams(params);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeRaw);
                }
                // The element's own style is applied last, so it overrides whichever defaults were
                // set above.
                if (textElem.style != null) {
                    params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    XlaHelper.applyStyle(activity, stringMap, textElem.style, textView,
                            params);
                }
                r.addView(textView);
                lastId = nextId;
                nextId++;
            }
        }
    }

    private List<Cell> newCellList(TextElement txt, int with) {
        Cell cell;
        List<Cell> list = new ArrayList<>();
        cell = new Cell();
        cell.source = txt;
        // order ends up holding y, which addTexts uses to group rows. The x value is overwritten
        // by the next line.
        cell.order = Integer.parseInt(txt.x);
        cell.order = Integer.parseInt(txt.y);
        cell.position = with;
        list.add(cell);
        return list;
    }

    private static String pickValue(String key, ActionSet actions) {
        if (key.equals("blsk")) {
            return actions.bottomLeft;
        }
        if (key.equals("tlsk")) {
            return actions.topLeft;
        }
        if (key.equals("xip")) {
            return actions.xipKey;
        }
        if (key.equals("brsk")) {
            return actions.bottomRight;
        }
        if (key.equals("trsk")) {
            return actions.keyTrsk;
        }
        if (key.equals("ok")) {
            return actions.okKey;
        }
        if (key.equals("click_link")) {
            return actions.clickLink;
        }
        if (key.equals("hometl")) {
            return actions.topLeft;
        }
        if (key.equals("hometr")) {
            return actions.keyTrsk;
        }
        if (key.equals("homebl")) {
            return actions.bottomLeft;
        }
        if (key.equals("homebr")) {
            return actions.bottomRight;
        }
        if (key.equals("key_tlsk")) {
            return actions.topLeft;
        }
        if (key.equals("key_xip")) {
            return actions.xipKey;
        }
        if (key.equals("key_trsk")) {
            return actions.keyTrsk;
        }
        if (key.equals("key_brsk")) {
            return actions.bottomRight;
        }
        // key_blsk maps to okKey rather than bottomLeft. The "home" names alias the same soft-key
        // fields as the short names.
        if (key.equals("key_blsk")) {
            return actions.okKey;
        }
        if (key.equals("key_left")) {
            return actions.keyLeft;
        }
        if (key.equals("key_right")) {
            return actions.keyRight;
        }
        if (key.equals("key_#")) {
            return actions.keyHash;
        }
        if (key.equals("key_0")) {
            return actions.key0;
        }
        if (key.equals("key_1")) {
            return actions.key1;
        }
        if (key.equals("key_2")) {
            return actions.key2;
        }
        if (key.equals("key_3")) {
            return actions.key3;
        }
        if (key.equals("key_4")) {
            return actions.key4;
        }
        if (key.equals("key_5")) {
            return actions.key5;
        }
        if (key.equals("key_6")) {
            return actions.key6;
        }
        if (key.equals("key_7")) {
            return actions.key7;
        }
        if (key.equals("key_8")) {
            return actions.key8;
        }
        if (key.equals("key_9")) {
            return actions.key9;
        }
        // Unknown names give "". A known name whose field is unset gives null. A null key throws.
        return "";
    }
}
