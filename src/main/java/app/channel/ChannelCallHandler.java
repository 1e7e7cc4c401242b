package app.channel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import outcome.Failure;

import text.StringUtils;

import ru.imusicon.app.MainActivity;

public final class ChannelCallHandler implements MethodCallHandler {
    // 0: external app launcher, 1: folder export, otherwise: update installer
    public final int kind;

    public final MainActivity activity;

    public ChannelCallHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(final MethodCall call, final Result result) {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                if (call.method.equals("launch")) {
                    List uris = (List) call.argument("uris");
                    if (uris == null) {
                        uris = Collections.emptyList();
                    }
                    Context appContext = activity;
                    boolean launched = false;
                    for (String uriString : (List<String>) uris) {
                        Object parsed;
                        try {
                            parsed = Uri.parse(uriString);
                        } catch (Throwable th) {
                            parsed = new Failure(th);
                        }
                        if (parsed instanceof Failure) {
                            parsed = null;
                        }
                        Uri uri = (Uri) parsed;
                        if (uri == null) {
                            continue;
                        }
                        String scheme = uri.getScheme();
                        if (scheme == null) {
                            continue;
                        }
                        String targetPackage;
                        switch (scheme) {
                            case "com.vk.im":
                                targetPackage = "com.vk.im";
                                break;
                            case "com.vkontakte.android":
                                targetPackage = "com.vkontakte.android";
                                break;
                            default:
                                continue;
                        }
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setPackage(targetPackage);
                        try {
                            appContext.startActivity(intent);
                        } catch (SecurityException | ActivityNotFoundException unused) {
                            continue;
                        }
                        launched = true;
                        break;
                    }
                    result.success(Boolean.valueOf(launched));
                } else {
                    result.notImplemented();
                }
                break;
            }
            case 1: {
                String methodId = call.method;
                switch (methodId) {
                    case "getSavedFolder": {
                        String savedFolder = activity.prefs().getString("last_folder_uri", null);
                        if (savedFolder != null) {
                            Object parsed;
                            try {
                                parsed = Uri.parse(savedFolder);
                            } catch (Throwable th) {
                                parsed = new Failure(th);
                            }
                            Uri folderUri = (Uri) (parsed instanceof Failure ? null : parsed);
                            if (folderUri == null) {
                                activity.clearSavedFolder();
                            } else {
                                List<UriPermission> permissions = activity.getContentResolver().getPersistedUriPermissions();
                                for (UriPermission permission : permissions) {
                                    if (Objects.equals(permission.getUri(), folderUri) && permission.isWritePermission()) {
                                        Object described;
                                        try {
                                            described = activity.describeFolder(folderUri);
                                        } catch (Throwable th) {
                                            described = new Failure(th);
                                        }
                                        Map folder = (Map) (described instanceof Failure ? null : described);
                                        if (folder == null) {
                                            activity.clearSavedFolder();
                                        }
                                        result.success(folder);
                                        return;
                                    }
                                }
                                activity.clearSavedFolder();
                            }
                        }
                        result.success(null);
                        break;
                    }
                    case "chooseFolder": {
                        if (activity.pendingFolderCallback != null) {
                            result.error("folder_picker_busy", "Выбор папки уже открыт.", null);
                        } else {
                            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            if (Build.VERSION.SDK_INT >= 26) {
                                String savedExportFolderUriString = activity.prefs().getString("last_folder_uri", null);
                                if (savedExportFolderUriString != null) {
                                    Uri initial = Uri.parse(savedExportFolderUriString);
                                    if (initial != null) {
                                        intent.putExtra("android.provider.extra.INITIAL_URI", initial);
                                    }
                                }
                            }
                            activity.pendingFolderCallback = result;
                            try {
                                activity.startActivityForResult(intent, 7301);
                            } catch (ActivityNotFoundException e) {
                                activity.pendingFolderCallback = null;
                                result.error("folder_picker_unavailable", "На устройстве не найден системный выбор папки.", null);
                            }
                        }
                        break;
                    }
                    case "saveAudio": {
                        String sourcePath = (String) call.argument("sourcePath");
                        if (sourcePath == null) {
                            sourcePath = "";
                        }
                        String fileName = (String) call.argument("fileName");
                        if (fileName == null) {
                            fileName = "";
                        }
                        Object sourceResult;
                        try {
                            sourceResult = new File(sourcePath).getCanonicalFile();
                        } catch (Throwable th) {
                            sourceResult = new Failure(th);
                        }
                        File sourceCanonical = (File) (sourceResult instanceof Failure ? null : sourceResult);
                        Object cacheResult;
                        try {
                            cacheResult = activity.getCacheDir().getCanonicalFile();
                        } catch (Throwable th) {
                            cacheResult = new Failure(th);
                        }
                        File cacheCanonical = (File) (cacheResult instanceof Failure ? null : cacheResult);
                        if (sourceCanonical != null && cacheCanonical != null && sourceCanonical.isFile()) {
                            String canonicalSourcePath = sourceCanonical.getPath();
                            if (canonicalSourcePath.startsWith(cacheCanonical.getPath() + File.separator)) {
                                String savedFolder = activity.prefs().getString("last_folder_uri", null);
                                Uri treeUri;
                                if (savedFolder != null) {
                                    Object parsed;
                                    try {
                                        parsed = Uri.parse(savedFolder);
                                    } catch (Throwable th) {
                                        parsed = new Failure(th);
                                    }
                                    treeUri = (Uri) (parsed instanceof Failure ? null : parsed);
                                } else {
                                    treeUri = null;
                                }
                                if (treeUri != null) {
                                    List<UriPermission> permissions = activity.getContentResolver().getPersistedUriPermissions();
                                    for (UriPermission permission : permissions) {
                                        if (Objects.equals(permission.getUri(), treeUri) && permission.isWritePermission()) {
                                            Pattern compile = Pattern.compile("[\\\\/:*?\"<>|\\u0000-\\u001F]");
                                            String replaceAll = compile.matcher(fileName).replaceAll("_");
                                            String trimmed = StringUtils.trim(replaceAll).toString();
                                            String baseName = trimmed.substring(0, Math.min(trimmed.length(), 120));
                                            String mp3FileName = baseName.length() == 0 ? "Песня.mp3" : baseName;
                                            if (!mp3FileName.regionMatches(true, mp3FileName.length() - 4, ".mp3", 0, 4)) {
                                                mp3FileName = mp3FileName.concat(".mp3");
                                            }
                                            new Thread(new FileExportTask(treeUri, activity, mp3FileName, sourceCanonical, result, 0)).start();
                                            return;
                                        }
                                    }
                                }
                                activity.clearSavedFolder();
                                result.error("folder_access_lost", "Доступ к папке закончился. Выберите папку снова.", null);
                                return;
                            }
                        }
                        result.error("invalid_source_file", "Временный MP3 не найден.", null);
                        break;
                    }
                    default:
                        result.notImplemented();
                        break;
                }
                break;
            }
            default: {
                String methodId = call.method;
                switch (methodId) {
                    case "validateAndInstall": {
                        String sourcePathArgument = (String) call.argument("sourcePath");
                        String sourcePath = sourcePathArgument == null ? "" : sourcePathArgument;
                        String sha256Argument = (String) call.argument("sha256");
                        String sha256 = sha256Argument == null ? "" : sha256Argument;
                        String packageNameArgument = (String) call.argument("packageName");
                        String packageName = packageNameArgument == null ? "" : packageNameArgument;
                        Number build = (Number) call.argument("build");
                        final long buildUpdate = (build == null ? Integer.valueOf(0) : build).longValue();
                        if (!activity.canInstallPackages()) {
                            result.error("install_permission_required", "Разрешите iMusicON устанавливать обновления.", null);
                        } else {
                            new Thread(() -> MainActivity.installUpdate(activity, sourcePath, sha256, packageName, buildUpdate, result)).start();
                        }
                        break;
                    }
                    case "canInstallPackages":
                        result.success(Boolean.valueOf(activity.canInstallPackages()));
                        break;
                    case "requestInstallPermission": {
                        if (activity.canInstallPackages()) {
                            result.success(Boolean.TRUE);
                        } else if (activity.pendingPermissionCallback != null) {
                            result.error("install_permission_busy", "Настройка разрешения уже открыта.", null);
                        } else {
                            Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName()));
                            activity.pendingPermissionCallback = result;
                            try {
                                activity.startActivityForResult(intent, 7302);
                            } catch (ActivityNotFoundException e) {
                                activity.pendingPermissionCallback = null;
                                result.error("install_permission_unavailable", "Не удалось открыть системное разрешение на установку.", null);
                            }
                        }
                        break;
                    }
                    default:
                        result.notImplemented();
                        break;
                }
                break;
            }
        }
    }
}
