/*
 * Builds and runs the libGDX lobby screen that lists the tables of the current game and lets the
 * player join one. The constructor lays out a framed background, a vertically scrolling Table
 * inside a ScrollPane, a header group of four column labels with dividers, a top highlight sprite
 * and three action buttons. createScollPane is handed a list of TableItem and rebuilds every row;
 * each row's click listener compares the player's money with the table's requirement and either
 * opens a confirm dialog that leads to the deposit dialog or sends a join request. The fields tick
 * and isUpdateRoom are shared state: act raises isUpdateRoom every five seconds, openStage clears
 * it, and createScollPane reads it to decide whether to jump back to the top of the list.
 */
package com.game.kaio.stagegame;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.kaio.ChildScrListener;
import com.game.kaio.MainGame;
import com.game.kaio.clientserver.SendData;
import com.game.kaio.components.TableItem;
import com.game.kaio.group.CommonGroup;
import com.game.kaio.group.NumberPlayer;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.screen.MainScreen;
import com.game.kaio.stagegame.base.GameStage;
import com.game.kaio.statics.BaseInfo;
import com.game.kaio.utils.MyButton;
import com.game.kaio.utils.MyLabel;

import java.util.ArrayList;

public class RoomStage extends GameStage {
    BitmapFont font;
    float tick;
    Music music_bg;
    byte nextScreen;

    /**
     * This starting value is replaced in the constructor by a y that centres the background
     * vertically.
     */
    float ybkgListroom = MainGame._HEIGHT * (0.15f);
    float hlblTable = MainGame._HEIGHT * (0.16f);
    /**
     * Set back to true by openStage when the stage is reopened from any non-null state other than
     * MENU or LOGIN.
     */
    boolean isFirst = true;
    /**
     * Becomes true once act has counted more than five seconds since the last reset. While it is
     * true, createScollPane keeps the current scroll position instead of returning to the top.
     */
    boolean isUpdateRoom = false;

    public CommonGroup commonGroup = new CommonGroup(this);
    /**
     * Nine-patch with 20 px borders on every side, so stretching the frame keeps its corners
     * intact.
     */
    private Image bkgListroom = new Image(new NinePatch(ResourceManager.shared().atlasMainBum.findRegion("selectroom_bg"), 20, 20, 20, 20));
    float xbkgListroom;
    float wListroom;
    float hListroom;

    Table table;
    ScrollPane scrollPane;

    private TextButton.TextButtonStyle[] styles;
    private MyLabel lblTable;
    private MyLabel lblCuoc;
    private MyLabel lblPlayerNumber;
    private MyLabel lb_status;
    private Sprite sp_sangtren;

    public MyButton btnRefreshTable, btnPlayNow, btnSupport;


    public RoomStage(final MainScreen screen) {
        super(screen);

        // Width is half the region's native width, matching the halving applied to the other atlas
        // images. Height fills the screen minus 132 px.
        bkgListroom.setSize(bkgListroom.getWidth() * 0.5f, MainGame._HEIGHT - 132);
        // Centres the frame horizontally. For example, a screen width of 1280 and a frame width of
        // 600 gives x = 640 - 300 = 340.
        xbkgListroom = MainGame._WIDGTH / 2 - bkgListroom.getWidth() / 2;
        ybkgListroom = MainGame._HEIGHT / 2 - bkgListroom.getHeight() / 2 - 5;
        bkgListroom.setPosition(xbkgListroom, ybkgListroom);
        addActor(bkgListroom);

        // The list area is inset 2 px on each side, and 55 px of height are left free at the top
        // for the header group.
        wListroom = bkgListroom.getWidth() - 4;
        hListroom = bkgListroom.getHeight() - 55;
        table = new Table();
        scrollPane = new ScrollPane(table, ResourceManager.shared().skinMain);
        // Horizontal scrolling is disabled and vertical scrolling is kept, so rows only move up
        // and down.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(wListroom, hListroom);
        // The pane sits 2 px above the frame's bottom edge, matching the 2 px side inset.
        scrollPane.setPosition(MainGame._WIDGTH / 2 - scrollPane.getWidth() / 2, ybkgListroom + 2);
        addActor(scrollPane);

        // Added after the scroll pane so the header draws over the top of the list.
        Group group = new Group();
        addActor(group);

        // header
        Image imgTopTittle = new Image(ResourceManager.shared().atlasMainBum.findRegion("selectroom_top"));
        imgTopTittle.setSize(imgTopTittle.getWidth() * 0.5f, imgTopTittle.getHeight() * 0.5f);
        group.addActor(imgTopTittle);
        group.setSize(imgTopTittle.getWidth(), imgTopTittle.getHeight());
        // Aligns the header's top with the frame's top, shifted 7 px left and 2 px up so it
        // overlaps the frame edge.
        group.setPosition(bkgListroom.getX() - 7, bkgListroom.getY() + bkgListroom.getHeight() - group.getHeight() + 2);

        // Index 0 holds the style for empty tables and index 1 the style for occupied ones. Both
        // use the same drawables.
        styles = new TextButton.TextButtonStyle[2];
        final TextButton.TextButtonStyle styleNoTable = new TextButton.TextButtonStyle();
        styleNoTable.font = ResourceManager.shared().font;
        styleNoTable.down = new TextureRegionDrawable(ResourceManager.shared().bkgrow2);
        styleNoTable.up = new TextureRegionDrawable(ResourceManager.shared().bkgrow1);
        styles[0] = styleNoTable;

        TextButton.TextButtonStyle styleHaveTable = new TextButton.TextButtonStyle();
        styleHaveTable.font = ResourceManager.shared().font;
        styleHaveTable.down = new TextureRegionDrawable(ResourceManager.shared().bkgrow2);
        styleHaveTable.up = new TextureRegionDrawable(ResourceManager.shared().bkgrow1);
        styles[1] = styleHaveTable;

        float wlbl = bkgListroom.getWidth() * 0.2f;
        float scaleFont = 0.6f;
        // Language code 2 gets a smaller header font scale, 0.55 instead of 0.6.
        switch (BaseInfo.gI().getCodeLangForServer()) {
            case 2:
                scaleFont = 0.55f;
                break;
        }

        Label.LabelStyle styLbl = new Label.LabelStyle(ResourceManager.shared().fontNormal, Color.WHITE);
        // The four header labels are placed left to right, each starting where the previous one
        // ends. Their widths of 20%, 20%, 35% and 25% of the frame add up to the full frame width,
        // and the row builder reuses their x and width to line up row cells.
        lblTable = new MyLabel("BetList", styLbl);
        lblTable.setPosition(0, 44);
        lblTable.setWidth(wlbl);
        lblTable.setAlignment(Align.center);
        lblTable.setFontScale(scaleFont);
        group.addActor(lblTable);

        lblCuoc = new MyLabel("Require", styLbl);
        lblCuoc.setPosition(lblTable.getX() + lblTable.getWidth(), 44);
        lblCuoc.setWidth(wlbl);
        lblCuoc.setAlignment(Align.center);
        lblCuoc.setFontScale(scaleFont);
        group.addActor(lblCuoc);

        lblPlayerNumber = new MyLabel("PlayingLimit", styLbl);
        lblPlayerNumber.setPosition(lblCuoc.getX() + lblCuoc.getWidth(), 44);
        lblPlayerNumber.setWidth(bkgListroom.getWidth() * 0.35f);
        lblPlayerNumber.setAlignment(Align.center);
        lblPlayerNumber.setFontScale(scaleFont);
        group.addActor(lblPlayerNumber);

        lb_status = new MyLabel("Jackpot", styLbl);
        lb_status.setPosition(lblPlayerNumber.getX() + lblPlayerNumber.getWidth(), 44);
        lb_status.setWidth(bkgListroom.getWidth() * 0.25f);
        lb_status.setAlignment(Align.center);
        lb_status.setFontScale(scaleFont);
        group.addActor(lb_status);

        Image imgTab = new Image(ResourceManager.shared().atlasMainBum.findRegion("selectroom_tab"));
        imgTab.setSize(imgTab.getWidth() * 0.5f, imgTab.getHeight() * 0.5f);
        // One divider is placed 1 px right of each of the three column boundaries and 26 px below
        // the label line.
        imgTab.setPosition(lblTable.getX() + lblTable.getWidth() + 1, lblTable.getY() - 26);
        group.addActor(imgTab);

        Image imgTab2 = new Image(ResourceManager.shared().atlasMainBum.findRegion("selectroom_tab"));
        imgTab2.setSize(imgTab2.getWidth() * 0.5f, imgTab2.getHeight() * 0.5f);
        imgTab2.setPosition(lblCuoc.getX() + lblCuoc.getWidth() + 1, lblCuoc.getY() - 26);
        group.addActor(imgTab2);

        Image imgTab3 = new Image(ResourceManager.shared().atlasMainBum.findRegion("selectroom_tab"));
        imgTab3.setSize(imgTab3.getWidth() * 0.5f, imgTab3.getHeight() * .5f);
        imgTab3.setPosition(lblPlayerNumber.getX() + lblPlayerNumber.getWidth() + 1, lblPlayerNumber.getY() - 26);
        group.addActor(imgTab3);

        // top highlight
        sp_sangtren = new Sprite(ResourceManager.shared().atlasMainBum.findRegion("top_bg"));
        // With the origin at the bottom-left, scaling by 0.5 shrinks toward that corner.
        // Subtracting half the height therefore puts the sprite's top edge at the top of the
        // screen.
        sp_sangtren.setOrigin(0, 0);
        sp_sangtren.setScale(.5f);
        sp_sangtren.setPosition(0, MainGame._HEIGHT - sp_sangtren.getHeight() * 0.5f);

        // Shows the waiting dialog first, then asks the server for a fresh room list.
        btnRefreshTable = new MyButton(ResourceManager.shared().atlasMainBum.findRegion("btn_refresh"), .5f) {
            @Override
            public void precessClicked() {
                screen.dialogWaitting.onShow();
                SendData.onUpdateRoom();
            }
        };
        btnPlayNow = new MyButton(ResourceManager.shared().atlasMainBum.findRegion("btn_playnow"), .5f, "playNow_Room", ResourceManager.shared().fontBigButton, Color.WHITE) {
            @Override
            public void precessClicked() {
                screen.dialogWaitting.onShow();
                SendData.onAutoJoinTable();
                screen.game.ui.sendEvent("room_play_now");
            }
        };
        btnSupport = new MyButton(ResourceManager.shared().atlasMainBum.findRegion("btn_support"), .5f, "Support_Room", ResourceManager.shared().fontBigButton, Color.WHITE) {
            @Override
            public void precessClicked() {
                screen.game.ui.openFacebookMessage(BaseInfo.gI().getFacebookIdSupport());
            }
        };
        // Button captions are drawn at half scale and inset 12 px from each button's left edge.
        btnPlayNow.myLabel.setScale(.5f);
        btnSupport.myLabel.setScale(.5f);
        btnPlayNow.myLabel.setX(12);
        btnSupport.myLabel.setX(12);
        // Support is right-aligned to the frame and PlayNow is left-aligned to it. Refresh sits 15
        // px to the right of PlayNow and 3 px higher.
        btnSupport.setPosition(xbkgListroom + bkgListroom.getWidth() - btnSupport.getWidth(), 3);
        btnPlayNow.setPosition(xbkgListroom, 3);
        btnRefreshTable.setPosition(btnPlayNow.getX() + btnPlayNow.getWidth() + 15, 6);
        addActor(btnPlayNow);
        addActor(btnRefreshTable);
        addActor(btnSupport);
        // Added last so the common group draws above every other actor on the stage.
        addActor(commonGroup);
    }

    /**
     * Stable partition: tables with users (nUser > 0) come first in their original order, then
     * empty ones (nUser == 0). Entries with a negative nUser are dropped. For example, nUser
     * values [0,3,0,1] come out as [3,1,0,0].
     */
    private ArrayList<TableItem> sortList(ArrayList<TableItem> list) {
        ArrayList<TableItem> listReturn = new ArrayList<TableItem>();
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            if (list.get(i).nUser > 0) {
                listReturn.add(list.get(i));
            }
        }
        for (i = 0; i < list.size(); i++) {
            if (list.get(i).nUser == 0) {
                listReturn.add(list.get(i));
            }
        }
        return listReturn;
    }

    public void createScollPane(ArrayList<TableItem> list) {
        // Works on a copy, so later changes to the caller's list do not affect the rows being
        // built.
        final ArrayList<TableItem> listTable = new ArrayList<TableItem>();
        listTable.addAll(list);
        table.clear();
        table.align(Align.top);

        try {
            int idRowList = 0;

            // Serves only as a size template for rows and is never added to the stage. Its height
            // is the half-scale height minus 5 px.
            Image imgRowTable = new Image(ResourceManager.shared().atlasMainBum.findRegion("selectroom_line"));
            imgRowTable.setSize(imgRowTable.getWidth() * 0.5f, imgRowTable.getHeight() * .5f - 5);
            for (int i = 0; i < listTable.size(); i++) {
                final TableItem roomTable = listTable.get(i);
                table.row();
                final Group group = new Group();
                group.setSize(imgRowTable.getWidth(), imgRowTable.getHeight());
                // Zebra striping: rows with an even index get the line image as background, and
                // odd rows stay transparent.
                if (idRowList % 2 == 0) {
                    Image imgRow = new Image(ResourceManager.shared().atlasMainBum.findRegion("selectroom_line"));
                    imgRow.setSize(imgRowTable.getWidth(), imgRowTable.getHeight());
                    group.addActor(imgRow);
                }
                group.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // A strict comparison, so a player whose money exactly equals needMoney
                        // can join. Dismissing the confirm dialog opens the deposit dialog.
                        if (BaseInfo.gI().mainInfo.money < roomTable.needMoney) {
                            screen.dialogConfirm.onShow("NeedMoneyToJoinTable", BaseInfo.formatMoney(roomTable.needMoney), new ChildScrListener() {
								@Override
								public void onChildScrDismiss() {
									screen.dialogDeposit.onShow();
								}
							});
                        } else {
                            BaseInfo.gI().numberPlayer = roomTable.maxUser;
                            BaseInfo.gI().moneyNeedTable = roomTable.needMoney;
                            // For game IDs 8, 2, 101 and -3 the join request carries a buy-in
                            // capped at the table's maxMoney. For example, money 5000 with
                            // maxMoney 2000 sends 2000, while money 1500 sends 1500. All other
                            // games send -1.
                            if (screen.game.gameID == 8 || screen.game.gameID == 2|| screen.game.gameID==101 || screen.game.gameID==-3) {
                                long money=0;
                                if(BaseInfo.gI().mainInfo.money>roomTable.maxMoney){
                                    money=roomTable.maxMoney;
                                }else{
                                    money=BaseInfo.gI().mainInfo.money;
                                }
                                SendData.onJoinTable(BaseInfo.gI().mainInfo.namePlayer, roomTable.id, "", money);
                            } else {
                                SendData.onJoinTable(BaseInfo.gI().mainInfo.namePlayer, roomTable.id, "", -1L);
                            }
                        }
                    }
                });
                float yText = group.getHeight() / 2 - 13;
                Label lblMoneyTable = null;
                // In game 100, maxMoney and maxUser pick the tier suffix: maxMoney 0 gives
                // Beginer, 1 with 4 users gives Advance, and 1 with 2 users gives Solo - NC.
                if (screen.game.gameID == 100) {
                    if (roomTable.maxMoney == 0) {
                        lblMoneyTable = new Label(BaseInfo.formatMoneyWithIcon(roomTable.money) + " Beginer", ResourceManager.shared().skinMain);
                    }
                    if (roomTable.maxMoney == 1 && roomTable.maxUser == 4) {
                        lblMoneyTable = new Label(BaseInfo.formatMoneyWithIcon(roomTable.money) + " Advance", ResourceManager.shared().skinMain);
                    }

                    if (roomTable.maxMoney == 1 && roomTable.maxUser == 2) {
                        lblMoneyTable = new Label(BaseInfo.formatMoneyWithIcon(roomTable.money) + " Solo - NC", ResourceManager.shared().skinMain);
                    }
                } else {
                    lblMoneyTable = new Label(BaseInfo.formatMoneyWithIcon(roomTable.money), ResourceManager.shared().skinMain);
                }
                // Cell labels ignore touch so taps fall through to the row group's click listener.
                lblMoneyTable.setTouchable(Touchable.disabled);
                lblMoneyTable.setPosition(lblTable.getX(), yText);
                lblMoneyTable.setWidth(lblTable.getWidth());
                lblMoneyTable.setAlignment(Align.center);
                group.addActor(lblMoneyTable);

                Label lblCuocTable = new Label(BaseInfo.formatMoneyWithIcon(roomTable.needMoney), ResourceManager.shared().skinMain);
                lblCuocTable.setTouchable(Touchable.disabled);
                lblCuocTable.setWidth(lblCuoc.getWidth());
                lblCuocTable.setPosition(lblCuoc.getX() - 5, yText);
                lblCuocTable.setAlignment(Align.center);
                group.addActor(lblCuocTable);

                NumberPlayer numberPlayer = new NumberPlayer(roomTable.nUser, roomTable.maxUser);
                numberPlayer.setWidth(lblPlayerNumber.getWidth());
                // The player-count widget is offset 35 px into its column and placed slightly
                // below the row's vertical centre.
                numberPlayer.setPosition(lblPlayerNumber.getX() + 35, group.getHeight() / 2 - 1);
                group.addActor(numberPlayer);

                MyLabel lblCanWinJackpotTable = new MyLabel("StatusCanWinJackpot", "100%", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
                lblCanWinJackpotTable.setTouchable(Touchable.disabled);
                lblCanWinJackpotTable.setWidth(lb_status.getWidth());
                lblCanWinJackpotTable.setPosition(lb_status.getX(), yText);
                lblCanWinJackpotTable.setAlignment(Align.center);
                group.addActor(lblCanWinJackpotTable);
                // A rate of zero or less shows dashes. Otherwise the value, for example 30 giving
                // "30%", is passed as the parameter of the localized status text.
                if (roomTable.rateJackpot <= 0) {
                    lblCanWinJackpotTable.setText("---");
                } else {
                    String rate = roomTable.rateJackpot + "%";
                    lblCanWinJackpotTable.setText("StatusCanWinJackpot", rate, false);
                }
                table.add(group);
                idRowList++;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        // distinct bet amounts
        ArrayList<Long> list_condition = new ArrayList<Long>();
        list_condition.add(-1L);
        for (int i = 0; i < list.size(); i++) {
            if (!list_condition.contains(list.get(i).money)) {
                list_condition.add(list.get(i).money);
            }
        }
        // Removing and re-adding the group moves it to the end of the stage's children, keeping it
        // drawn above the new rows.
        commonGroup.remove();
        addActor(commonGroup);
        // Only a list built outside a periodic update scrolls back to the top; after an update the
        // user's position is kept.
        if (!isUpdateRoom) {
            scrollPane.setScrollY(0);
        }
    }

    @Override
    public void draw() {
        // The sprite is drawn in its own batch pass before the actors, so every actor draws over
        // it.
        getBatch().begin();
        sp_sangtren.draw(getBatch());
        getBatch().end();
        super.draw();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The check runs before the increment, so the flag is set on the first frame after tick
        // passes 5. At 60 fps that is about 5.02 s, and the count then restarts from that frame's
        // delta.
        if (tick > 5) {
            tick = 0;
            isUpdateRoom = true;
        }
        tick += delta;
    }

    public void initIOSReview() {
        commonGroup.initReview();
    }

    @Override
    public void initStoreConfig() {
        super.initStoreConfig();
        // The common group's withdraw control mirrors the store config: switched off when
        // offDoiTHuong returns true and on otherwise.
        if (BaseInfo.gI().storeConfig.offDoiTHuong()) {
            commonGroup.offWithdraw(true);
        } else {
            commonGroup.offWithdraw(false);
        }
    }

    @Override
    public void openStage() {
        super.openStage();
        // On first login the money label is refreshed from the current balance.
        if(BaseInfo.gI().isFirstLogin) {
            System.out.println("System out money: " + BaseInfo.gI().mainInfo.money);
            System.out.println(BaseInfo.gI().mainInfo.money);
            commonGroup.lbMoney.setText(BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money));
            System.out.println("Label text money: " + commonGroup.lbMoney.getText());
        }
        if (screen.backState != null && screen.backState != MainScreen.StateGame.MENU
                && screen.backState != MainScreen.StateGame.LOGIN) {
            isFirst = true;
        }
        // Cleared on every open, so the next list build after opening scrolls to the top.
        isUpdateRoom = false;
    }
}
