// Stand-in of the Bukkit API (item meta, org.bukkit.inventory.meta.ItemMeta and BookMeta): plain, written from racconmoney's callers.
package standin.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * The meta of an item stack: display name, lore, custom model data and persistent data; written
 * books also have a title, an author and pages of chat components. Also writes a stack to, and
 * reads it from, the plain map that YAML stores.
 */
public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private final Map<NamespacedKey, Object> data = new LinkedHashMap<>();

    /** Fresh meta for an item of that type. */
    public static StandInItemMeta of(Material type) {
        // Only a written book gets book meta here, while in Bukkit a writable book gets BookMeta
        // too, and other materials such as skulls or leather armour get their own meta types.
        return type == Material.WRITTEN_BOOK ? new Book() : new StandInItemMeta();
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return new PersistentDataContainer() {
            @Override
            public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
                data.put(key, value);
            }

            @Override
            public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
                Object value = data.get(key);
                // A value stored under the key with another type gives null here, while Bukkit
                // throws IllegalArgumentException; values are also kept as given, not converted to
                // the type's primitive form as Bukkit does.
                return type.getComplexType().isInstance(value) ? type.getComplexType().cast(value) : null;
            }
        };
    }

    public StandInItemMeta copy() {
        StandInItemMeta copy = this instanceof Book ? new Book() : new StandInItemMeta();
        copy.copyFrom(this);
        return copy;
    }

    void copyFrom(StandInItemMeta from) {
        displayName = from.displayName;
        setLore(from.lore);
        customModelData = from.customModelData;
        data.putAll(from.data);
    }

    List<Object> state() {
        return Arrays.asList(displayName, lore, customModelData, data);
    }

    public boolean isEmpty() {
        return state().stream().allMatch(v -> v == null || v instanceof Map<?, ?> m && m.isEmpty()
                || v instanceof List<?> l && l.isEmpty());
    }

    /** Whether two metas (null meaning none) hold the same values. */
    public static boolean same(StandInItemMeta a, StandInItemMeta b) {
        if (a == null || b == null) return (a == null || a.isEmpty()) && (b == null || b.isEmpty());
        return a.getClass() == b.getClass() && a.state().equals(b.state());
    }

    @Override
    public String toString() {
        return state().toString();
    }

    /** A written book's meta. */
    public static class Book extends StandInItemMeta implements BookMeta {
        private String title;
        private String author;
        private final List<List<BaseComponent>> pages = new ArrayList<>();

        @Override
        public void setTitle(String title) {
            // Any title is stored, while Bukkit's setTitle returns a boolean and refuses, with
            // false, a title over its length limit.
            this.title = title;
        }

        @Override
        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public Spigot spigot() {
            return added -> {
                // Pages are added without limit, while Bukkit stops adding once the book holds its
                // maximum page count.
                for (BaseComponent[] page : added) pages.add(new ArrayList<>(Arrays.asList(page)));
            };
        }

        @Override
        void copyFrom(StandInItemMeta from) {
            super.copyFrom(from);
            Book book = (Book) from;
            title = book.title;
            author = book.author;
            for (List<BaseComponent> page : book.pages) pages.add(page.stream().map(BaseComponent::duplicate).toList());
        }

        @Override
        List<Object> state() {
            List<Object> state = new ArrayList<>(super.state());
            state.addAll(Arrays.asList(title, author, pagesAsMaps()));
            return state;
        }

        /** The pages in their YAML form, which compares by content (bungee's hover texts do not). */
        List<List<Map<String, Object>>> pagesAsMaps() {
            return pages.stream().map(p -> p.stream().map(StandInItemMeta::write).toList()).toList();
        }
    }

    // ---- YAML form ----

    public static Map<String, Object> serialize(ItemStack stack) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Bukkit's ItemStack.serialize writes no "==" key (YAML adds it), stores a data version,
        // leaves out an amount of 1 and puts the ItemMeta object itself under "meta", not a plain
        // map.
        map.put("==", "org.bukkit.inventory.ItemStack");
        map.put("type", stack.getType().name());
        map.put("amount", stack.getAmount());
        if (!stack.hasItemMeta()) return map;
        StandInItemMeta meta = (StandInItemMeta) stack.getItemMeta();
        Map<String, Object> m = new LinkedHashMap<>();
        putIf(m, "display-name", meta.displayName);
        putIf(m, "lore", meta.lore);
        putIf(m, "custom-model-data", meta.customModelData);
        if (!meta.data.isEmpty()) {
            Map<String, Object> pdc = new LinkedHashMap<>();
            meta.data.forEach((k, v) -> pdc.put(k.toString(), v));
            m.put("persistent-data", pdc);
        }
        if (meta instanceof Book book) {
            putIf(m, "title", book.title);
            putIf(m, "author", book.author);
            if (!book.pages.isEmpty()) {
                m.put("pages", book.pagesAsMaps());
            }
        }
        map.put("meta", m);
        return map;
    }

    public static ItemStack deserialize(Map<?, ?> map) {
        Material type = Material.valueOf(String.valueOf(map.get("type")));
        ItemStack stack = new ItemStack(type, map.get("amount") instanceof Number n ? n.intValue() : 1);
        if (!(map.get("meta") instanceof Map<?, ?> m)) return stack;
        StandInItemMeta meta = of(type);
        meta.displayName = (String) m.get("display-name");
        meta.setLore(strings(m.get("lore")));
        meta.customModelData = (Integer) m.get("custom-model-data");
        if (m.get("persistent-data") instanceof Map<?, ?> pdc) {
            pdc.forEach((k, v) -> meta.data.put(NamespacedKey.fromString(String.valueOf(k)), v));
        }
        if (meta instanceof Book book) {
            book.title = (String) m.get("title");
            book.author = (String) m.get("author");
            if (m.get("pages") instanceof List<?> pages) {
                for (Object page : pages) book.pages.add(read((List<?>) page));
            }
        }
        stack.setItemMeta(meta);
        return stack;
    }

    private static void putIf(Map<String, Object> map, String key, Object value) {
        if (value != null) map.put(key, value);
    }

    private static List<String> strings(Object value) {
        return value instanceof List<?> l ? l.stream().map(String::valueOf).toList() : null;
    }

    /** A chat component as a map: text, colour, formats, click and hover events, extra parts. */
    private static Map<String, Object> write(BaseComponent c) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (c instanceof TextComponent t) m.put("text", t.getText());
        if (c.getColorRaw() != null) m.put("color", c.getColorRaw().getName());
        putIf(m, "bold", c.isBoldRaw());
        putIf(m, "italic", c.isItalicRaw());
        putIf(m, "underlined", c.isUnderlinedRaw());
        putIf(m, "strikethrough", c.isStrikethroughRaw());
        putIf(m, "obfuscated", c.isObfuscatedRaw());
        if (c.getClickEvent() != null) {
            m.put("click", List.of(c.getClickEvent().getAction().name(), c.getClickEvent().getValue()));
        }
        if (c.getHoverEvent() != null) {
            List<Object> hover = new ArrayList<>();
            for (Content content : c.getHoverEvent().getContents()) {
                Object value = ((Text) content).getValue();
                hover.add(value instanceof BaseComponent[] parts ? Arrays.stream(parts).map(StandInItemMeta::write).toList() : value);
            }
            m.put("hover", hover);
        }
        if (c.getExtra() != null) m.put("extra", c.getExtra().stream().map(StandInItemMeta::write).toList());
        return m;
    }

    private static List<BaseComponent> read(List<?> maps) {
        List<BaseComponent> out = new ArrayList<>();
        for (Object o : maps) {
            Map<?, ?> m = (Map<?, ?>) o;
            TextComponent c = new TextComponent(Objects.toString(m.get("text"), ""));
            if (m.get("color") != null) c.setColor(ChatColor.of((String) m.get("color")));
            c.setBold((Boolean) m.get("bold"));
            c.setItalic((Boolean) m.get("italic"));
            c.setUnderlined((Boolean) m.get("underlined"));
            c.setStrikethrough((Boolean) m.get("strikethrough"));
            c.setObfuscated((Boolean) m.get("obfuscated"));
            if (m.get("click") instanceof List<?> click) {
                c.setClickEvent(new ClickEvent(ClickEvent.Action.valueOf((String) click.get(0)), (String) click.get(1)));
            }
            if (m.get("hover") instanceof List<?> hover) {
                List<Content> contents = new ArrayList<>();
                for (Object h : hover) {
                    contents.add(h instanceof List<?> parts ? new Text(read(parts).toArray(new BaseComponent[0])) : new Text((String) h));
                }
                c.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, contents));
            }
            if (m.get("extra") instanceof List<?> extra) c.setExtra(read(extra));
            out.add(c);
        }
        return out;
    }
}
