/*
 * Table showing skill-transfer announcement items; all its behaviour comes from BaseTable.
 */
package com.syratec.cc.ui.ivr.modules.skilltransfer;

import com.syratec.ivr.modules.data.SkillTransferAnnouncementItem;
import com.syratec.ui.tables.BaseTable;

class AnnouncementsTable extends BaseTable<SkillTransferAnnouncementItem> {}
