/*
 * Exercises the folder_export channel against FolderDocumentsProvider under the authority
 * standin.documents. The tests choose a folder through the tree picker, save copies of a cached
 * MP3 into it, check that a folder whose grant was released is forgotten, and check that a source
 * outside the cache and a second open picker are refused. chooseFolder sends the call and answers
 * the picker's started intent with the tree URI. It reads the reply only after that, because the
 * value is set from the activity result.
 */
package ru.imusicon.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.FolderDocumentsProvider;

@RunWith(RobolectricTestRunner.class)
public class FolderExportTest {
    /**
     * This is the tree URI of the provider's root document, which the picker result hands back as
     * the chosen folder.
     */
    private static final Uri TREE = DocumentsContract.buildTreeDocumentUri("standin.documents", "root");

    private MainActivity activity;

    @Before
    public void setUp() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "standin.documents";
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = "android.permission.MANAGE_DOCUMENTS";
        // DocumentsProvider refuses to attach unless it is exported, grants URI permissions and is
        // guarded by MANAGE_DOCUMENTS for reads and writes, so each field above is needed.
        Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private Map chooseFolder() {
        Reply reply = Reply.send(activity, "folder_export", "chooseFolder", null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Answers the picker as if the user chose the root folder, which is what completes
        // chooseFolder's reply.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(TREE));
        return (Map) reply.value;
    }

    private Reply saveAudio(File source, String fileName) throws Exception {
        return Reply.send(activity, "folder_export", "saveAudio", Map.of("sourcePath", source.getPath(), "fileName", fileName)).await();
    }

    @Test
    public void savesTwoMp3sOfOneNameIntoTheChosenFolder() throws Exception {
        // The folder is reported by its tree URI and by the display name "root" that queryDocument
        // gives for that document.
        assertEquals(Map.of("uri", TREE.toString(), "name", "root"), chooseFolder());
        File source = new File(activity.getCacheDir(), "track.mp3");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(source.toPath(), bytes);

        // The name " My/Song " comes back trimmed, with the slash turned into an underscore and
        // ".mp3" appended: My_Song.mp3.
        Map first = (Map) saveAudio(source, " My/Song ").value;
        assertEquals("My_Song.mp3", first.get("fileName"));
        assertEquals(TREE.toString(), first.get("uri"));
        Map second = (Map) saveAudio(source, "My/Song").value;
        // My_Song.mp3 already exists and the provider's createDocument fails on an existing name,
        // so the second copy is named "My_Song (1).mp3".
        assertEquals("My_Song (1).mp3", second.get("fileName"));
        // The bytes land in the provider's directory files/documents/root, so the copy went
        // through the document and not just the name.
        assertArrayEquals(bytes, Files.readAllBytes(new File(activity.getFilesDir(), "documents/root/My_Song (1).mp3").toPath()));
        // fileUri is the document URI inside the tree, and its id is the parent id "root" joined
        // to the file name with "/".
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(TREE, "root/My_Song (1).mp3").toString(), second.get("fileUri"));
    }

    @Test
    public void savedFolderIsForgottenOnceItsGrantIsGone() {
        chooseFolder();
        assertEquals(TREE.toString(), ((Map) Reply.send(activity, "folder_export", "getSavedFolder", null).value).get("uri"));
        // Releasing both the read and the write grant leaves no persisted permission for the tree.
        activity.getContentResolver().releasePersistableUriPermission(TREE, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Reply reply = Reply.send(activity, "folder_export", "getSavedFolder", null);
        // getSavedFolder then replies at once with null and removes last_folder_uri from the
        // activity's preferences, so the stale folder is not offered again.
        assertEquals(true, reply.done);
        assertNull(reply.value);
        assertFalse(activity.prefs().contains("last_folder_uri"));
    }

    @Test
    public void refusesSourcesOutsideTheCacheAndASecondPicker() throws Exception {
        chooseFolder();
        File outside = new File(activity.getFilesDir(), "track.mp3");
        Files.write(outside.toPath(), new byte[]{1});
        // The file exists but lies under files and not under the cache, so it is refused with
        // invalid_source_file.
        assertEquals("invalid_source_file", saveAudio(outside, "Song").code);

        Reply open = Reply.send(activity, "folder_export", "chooseFolder", null);
        // The first picker is still open and unanswered, so a second chooseFolder fails with
        // folder_picker_busy while the first reply stays pending.
        assertEquals("folder_picker_busy", Reply.send(activity, "folder_export", "chooseFolder", null).code);
        assertFalse(open.done);
    }
}
