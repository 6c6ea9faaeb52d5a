/*
 * A lifecycle ViewModel with no methods, holding a document screen's lists, path and name strings,
 * renderers and timestamp; title and body start empty, and view mode and resource id start at
 * zero.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

import viewer.DocumentViewer;

import java.util.ArrayList;

public class DocumentViewModel extends ViewModel {
    ArrayList items;
    ArrayList selections;
    String cmd;
    String fullPath;
    String displayName;
    String mode;
    String originalName;
    String folder;
    String fileName;
    String fileType;
    String description;
    Documentacao.DocumentInfo documentInfo;
    render.DocumentRenderer documentViewer;
    DocumentViewer binaryDocumentViewer;
    long lastModified;

    String title = "";
    int viewMode = 0;
    String documentBody = "";
    int resourceResId = 0;
}
