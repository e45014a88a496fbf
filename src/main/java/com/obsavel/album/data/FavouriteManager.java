package com.obsavel.album.data;

import com.obsavel.album.common.AlbumConfig;
import com.obsavel.album.vo.ImageDetailInfo;
import com.obsavel.videoeditor.init.AppInitializer;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's picture records (the imageDetailInfo table of the album database): favourites are
 * the records with a favouriteType above 0, a moment's pictures those of its date.
 */
public final class FavouriteManager {
    private static FavouriteManager instance;
    private final DbManager db;

    private FavouriteManager() throws DbException {
        AppInitializer.init(AlbumConfig.appContext);
        db = x.getDb(new DbManager.DaoConfig().setDbName("album.db"));
    }

    public static synchronized FavouriteManager getInstance() {
        if (instance == null) {
            try {
                instance = new FavouriteManager();
            } catch (DbException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private ImageDetailInfo find(String path) throws DbException {
        return db.selector(ImageDetailInfo.class).where("path", "=", path).findFirst();
    }

    /** The favourite record of the file, null when it is no favourite. */
    public ImageDetailInfo findFavourite(String path) {
        try {
            ImageDetailInfo info = find(path);
            return info != null && info.favouriteType > 0 ? info : null;
        } catch (DbException e) {
            return null;
        }
    }

    /** The favourites, the last added first. */
    public List<ImageDetailInfo> getFavourites() {
        return list(WhereBuilder.b("favouriteType", ">", 0));
    }

    /** The pictures of a moment's date ("yyyy-MM-dd") that are not deleted. */
    public List<ImageDetailInfo> getMomentInfos(String date) {
        return list(WhereBuilder.b("date", "=", date).and("isDelete", "=", 0));
    }

    private List<ImageDetailInfo> list(WhereBuilder where) {
        try {
            List<ImageDetailInfo> infos = db.selector(ImageDetailInfo.class).where(where).orderBy("addTime", true).findAll();
            return infos != null ? infos : new ArrayList<ImageDetailInfo>();
        } catch (DbException e) {
            return new ArrayList<>();
        }
    }

    /** Marks the file a favourite with the record's favouriteType. */
    public void addFavourite(ImageDetailInfo info) {
        try {
            info.addTime = System.currentTimeMillis();
            ImageDetailInfo stored = find(info.path);
            if (stored == null) {
                db.save(info);
            } else {
                stored.favouriteType = info.favouriteType;
                stored.addTime = info.addTime;
                db.update(stored, "favouriteType", "addTime");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeFavourite(ImageDetailInfo info) {
        try {
            db.update(ImageDetailInfo.class, WhereBuilder.b("path", "=", info.path), new KeyValue("favouriteType", 0));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeFavourites(List<ImageDetailInfo> infos) {
        for (ImageDetailInfo info : infos) removeFavourite(info);
    }

    /** Drops the files' records (removeRows) or marks them deleted. */
    public void deleteInfos(List<ImageDetailInfo> infos, boolean removeRows) {
        try {
            for (ImageDetailInfo info : infos) {
                WhereBuilder where = WhereBuilder.b("path", "=", info.path);
                if (removeRows) db.delete(ImageDetailInfo.class, where);
                else db.update(ImageDetailInfo.class, where, new KeyValue("isDelete", 1));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
