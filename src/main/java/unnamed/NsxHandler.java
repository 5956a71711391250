/*
 * SAX handler for an "nsx" root element that collects its attributes and its "spc" and "sub-spc"
 * children. The XML driver calls onStartElement for the root attributes, onChildElement for each
 * finished child and markComplete at the end, which gates getCountryInfo. ConfigParser.loadNsx
 * builds one per list type and product and uses isOutdated to decide whether to parse again.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NsxHandler implements XmlElementHandler {
    private boolean loaded;
    private String version;
    private String revision;
    private int ltId;
    private int stId;
    private String minSysVersion;
    private String annotation;
    private final LinkedHashMap<Integer, XmlElementHandler> specs;
    private final LinkedHashMap<String, XmlElementHandler> subSpecs;
    private String listType;
    private String productId;
    /**
     * The cachedTime given to ConfigParser.loadNsx, compared for exact equality by isOutdated.
     */
    private long timestamp;

    NsxHandler(String listType, String productId, long timestamp) {
        this.specs = new LinkedHashMap<>();
        this.subSpecs = new LinkedHashMap<>();
        // reset nulls listType and productId and zeroes the timestamp, so these assignments must
        // come after it.
        reset();
        this.listType = listType;
        this.productId = productId;
        this.timestamp = timestamp;
    }

    @Override
    public final void reset() {
        // Child handlers are reset before the maps are cleared so they drop their own state; in
        // the constructor both maps are still empty.
        for (Integer key : this.specs.keySet()) {
            XmlElementHandler handler = this.specs.get(key);
            if (handler != null) {
                handler.reset();
            }
        }
        for (String key : this.subSpecs.keySet()) {
            XmlElementHandler handler = this.subSpecs.get(key);
            if (handler != null) {
                handler.reset();
            }
        }
        this.specs.clear();
        this.subSpecs.clear();
        this.loaded = false;
        this.timestamp = 0;
        this.version = null;
        this.revision = null;
        // Stays -1 until a root element is read, so getCountryInfo returns null before then.
        this.ltId = -1;
        // A reset handler has stId 1, while a parsed root with no "st-id" attribute gets 0.
        this.stId = 1;
        this.minSysVersion = null;
        this.annotation = null;
        this.listType = null;
        this.productId = null;
    }

    public final int getLtId() {
        return this.ltId;
    }

    public final Spec getSpec(int id) {
        return (Spec) this.specs.get(Integer.valueOf(id));
    }

    @Override
    public final void onText(String name, String text) {
    }

    @Override
    public final void onStartElement(String name, Attributes attributes) throws SAXException {
        this.version = Utils.requireAttribute(attributes, "ver");
        this.revision = Utils.requireAttribute(attributes, "rev");
        // A non-numeric "lt-id" makes parseInt throw NumberFormatException, a RuntimeException
        // that loadNsx catches and logs.
        this.ltId = Integer.parseInt(Utils.requireAttribute(attributes, "lt-id"));
        this.stId = Integer.parseInt(Utils.getAttributeOr(attributes, "st-id", "0"));
        this.minSysVersion = Utils.getAttributeOr(attributes, "min-sys-ver", "");
        this.annotation = Utils.getAttributeOr(attributes, "anno", "");
    }

    @Override
    public final void onChildElement(String name, XmlElementHandler child) {
        // Names match ignoring case; a child of the wrong type is ignored, and a repeated id
        // replaces the earlier value while keeping its original position in the map.
        if (name.equalsIgnoreCase("spc") && (child instanceof Spec)) {
            Spec spec = (Spec) child;
            this.specs.put(Integer.valueOf(spec.getId()), spec);
        } else if (name.equalsIgnoreCase("sub-spc") && (child instanceof SubSpec)) {
            SubSpec subSpec = (SubSpec) child;
            this.subSpecs.put(subSpec.getId(), subSpec);
        }
    }

    public final boolean isOutdated(long time) {
        return time != this.timestamp;
    }

    @Override
    public final boolean handlesElement(String name) {
        return name.equalsIgnoreCase("nsx");
    }

    public final String getAnnotation() {
        return this.annotation;
    }

    /* The country info document is carried as binary data inside spec 32769. */
    public final CountryInfoHandler getCountryInfo(long time) {
        // Returns null unless markComplete has run, ltId is 128 and that spec is finished.
        if (this.loaded && this.ltId == 128) {
            Spec spec = getSpec(32769);
            if (spec != null && spec.isFinished()) {
                // Only the first matching material is read, and within it the first
                // BinaryDataHandler with non-null bytes; later resources are skipped.
                ArrayList materials = spec.findMaterials(time, false);
                if (!materials.isEmpty()) {
                    Material material = (Material) materials.get(0);
                    if (material != null) {
                        ArrayList resources = material.getUrls();
                        if (!resources.isEmpty()) {
                            for (int i = 0; i < resources.size(); i++) {
                                Resource resource = (Resource) resources.get(i);
                                if (resource instanceof BinaryDataHandler) {
                                    byte[] data = resource.getBytes();
                                    if (data != null) {
                                        // Goes through the shared ConfigParser, so a bad embedded
                                        // document is logged and a possibly partly filled handler
                                        // is returned instead of null.
                                        return ConfigParser.getInstance().parseCountryInfo(new ByteArrayInputStream(data));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final boolean isRootElement(String name) {
        // Matches the same name as handlesElement, ignoring case.
        return name.equalsIgnoreCase("nsx");
    }

    @Override
    public final void markComplete() {
        // Called once the whole element has been read; until then getCountryInfo returns null.
        this.loaded = true;
    }
}
