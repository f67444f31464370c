// Stand-in for the droidninja FilePicker library: pickFile starts a plain system document picking
// Intent (ACTION_GET_CONTENT) for the chosen extensions. The caller reads the picked Uris from the
// result extra "SELECTED_DOCS".
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilePickerBuilder {
    private static final String[] DOC_TYPES = {"pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt"};
    public static final FilePickerBuilder instance = new FilePickerBuilder();
    private final Map<String, String[]> fileTypes = new LinkedHashMap<>();
    private boolean docSupport = true;
    private int theme;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder enableDocSupport(boolean enable) {
        docSupport = enable;
        return this;
    }

    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        fileTypes.put(title, extensions);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        // The theme is stored but never read in this stub, while the library applies it to its own
        // picker screen, which this stub replaces with the system picker.
        this.theme = theme;
        return this;
    }

    public void pickFile(Activity context, int requestCode) {
        List<String> extensions = new ArrayList<>();
        if (docSupport) extensions.addAll(Arrays.asList(DOC_TYPES));
        for (String[] types : fileTypes.values()) extensions.addAll(Arrays.asList(types));
        Set<String> mimeTypes = new LinkedHashSet<>();
        for (String extension : extensions) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime != null) mimeTypes.add(mime);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType(mimeTypes.size() == 1 ? mimeTypes.iterator().next() : "*/*");
        if (mimeTypes.size() > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        context.startActivityForResult(intent, requestCode);
    }
}
