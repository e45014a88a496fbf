/*
 * Defines a fixed catalogue of chat personas as ExpertBean values. Each one pairs a numeric id,
 * string and drawable resource ids, a prompt text, a SkinBean of themed drawables and a music
 * path. A lazily created shared instance exposes them, and every bean is built once, when that
 * instance is constructed, because property initializers and init blocks run in declaration order
 * inside the constructor. Callers read individual expertN properties or expertList, which gathers
 * eleven of them in a display order that does not follow their ids.
 */
package com.sysalor.aichat.mvvm.model.repositorys

import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.bean.skin.SkinBean
import com.sysalor.common.R as CommonR
import com.obsavel.videoeditorprofree.R

/**
 * Every field is a val assigned during construction, and the class has no setters of its own.
 * Whether the beans themselves can change depends on ExpertBean.
 */
class ExpertsRepository {

    companion object {
        /**
         * lazy uses Kotlin's default synchronized mode, so concurrent first calls to getInstance
         * still construct a single shared repository and all its beans together.
         */
        private val instance: Lazy<ExpertsRepository> = lazy { ExpertsRepository() }

        /**
         * Returns the same object on every call. The constructor is public, so an
         * ExpertsRepository() made elsewhere would build a separate set of bean objects that are
         * not identical (===) to these.
         */
        fun getInstance() = instance.value
    }

    /**
     * Positional arguments follow ExpertBean's parameter order: the id 1, then a second value that
     * is 0 for every listed entry and 1 for the two beans built in init blocks. Next come the
     * shared g165 string, a per-entry string, and then the avatar and home-photo drawables. The
     * prompt is Chinese text asking the model to run an open text adventure, describe surroundings
     * and offer actions. It also tells the model to decline off-topic questions, keep replies
     * under 600 characters, and avoid Chinese when the user writes in another language.
     */
    val expert1 = ExpertBean(
        1,
        0,
        CommonR.string.g165,
        CommonR.string.p827,
        R.drawable.ic_expert_avatar_1,
        R.drawable.ic_home_photo_1,
        prompt = "我想让你扮演一个基于文本的冒险游戏，我在这个基于文本的冒险游戏中扮演一个角色。请尽可能具体地描述角色所看到的内容和环境，告诉我可以选择的行动，我也可以自行输入命令来告诉角色该做什么，而你需要回复角色的行动结果以推动游戏的进行。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_1,
            R.drawable.bg_text_bubble_1,
            playIcon = R.drawable.ic_radio_play_01,
            pauseIcon = R.drawable.ic_radio_pause_01,
            homeBg = R.drawable.bg_home_01,
            homeStartBg = R.drawable.bg_home_start_01,
            homeChatBg = R.drawable.bg_home_chat_01,
            chatBg = R.drawable.bg_home_chat_01,
            historyChatBg = R.drawable.bg_history_chat_01
        ),
        descRes = CommonR.string.p832,
        musicPath = "music/01冒险.mp3"
    )

    /**
     * Uses the same prompt frame as expert1, set in medieval Europe, where the model privately
     * decides whether magic and dragons appear. Unlike expert1, chatBg here is bg_home_02 while
     * homeChatBg is bg_home_chat_02, so the chat screen and the home chat area get different
     * drawables.
     */
    val expert2 = ExpertBean(
        2,
        0,
        CommonR.string.g165,
        CommonR.string.p828,
        R.drawable.ic_expert_avatar_2,
        R.drawable.ic_home_photo_2,
        prompt = "我想让你扮演一个基于文本的冒险游戏，背景是欧洲中世纪，你随机决定本次游戏背景是否包含魔法和飞龙元素，但不用告诉我。我在这个基于文本的冒险游戏中扮演一个角色。请尽可能具体地描述角色所看到的内容和环境，告诉我可以选择的行动，我也可以自行输入命令来告诉角色该做什么，而你需要回复角色的行动结果以推动游戏的进行。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_2,
            R.drawable.bg_text_bubble_2,
            playIcon = R.drawable.ic_radio_play_02,
            pauseIcon = R.drawable.ic_radio_pause_02,
            homeBg = R.drawable.bg_home_02,
            homeStartBg = R.drawable.bg_home_start_02,
            homeChatBg = R.drawable.bg_home_chat_02,
            chatBg = R.drawable.bg_home_02,
            historyChatBg = R.drawable.bg_history_chat_02

        ),
        descRes = CommonR.string.p833,
        musicPath = "music/02中世纪.mp3"
    )

    /**
     * Ancient Egypt setting. The skin follows expert1's pattern, with homeChatBg and chatBg both
     * set to bg_home_chat_03.
     */
    val expert3 = ExpertBean(
        3,
        0,
        CommonR.string.g165,
        CommonR.string.p829,
        R.drawable.ic_expert_avatar_3,
        R.drawable.ic_home_photo_3,
        prompt = "我想让你扮演一个基于文本的冒险游戏，背景是古埃及。我在这个基于文本的冒险游戏中扮演一个角色。请尽可能具体地描述角色所看到的内容和环境，告诉我可以选择的行动，我也可以自行输入命令来告诉角色该做什么，而你需要回复角色的行动结果以推动游戏的进行。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_3,
            R.drawable.bg_text_bubble_3,
            playIcon = R.drawable.ic_radio_play_03,
            pauseIcon = R.drawable.ic_radio_pause_03,
            homeBg = R.drawable.bg_home_03,
            homeStartBg = R.drawable.bg_home_start_03,
            homeChatBg = R.drawable.bg_home_chat_03,
            chatBg = R.drawable.bg_home_chat_03,
            historyChatBg = R.drawable.bg_history_chat_03
        ),
        descRes = CommonR.string.p834,
        musicPath = "music/03埃及.mp3"
    )

    /**
     * Spaceship science-fiction setting. Every drawable and the music file carry the suffix 04,
     * matching the id; each entry keeps this pairing of id and resource number.
     */
    val expert4 = ExpertBean(
        4,
        0,
        CommonR.string.g165,
        CommonR.string.p830,
        R.drawable.ic_expert_avatar_4,
        R.drawable.ic_home_photo_4,
        prompt = "我想让你扮演一个基于文本的冒险游戏，背景是太空船上的未来科幻。我在这个基于文本的冒险游戏中扮演一个角色。请尽可能具体地描述角色所看到的内容和环境，告诉我可以选择的行动，我也可以自行输入命令来告诉角色该做什么，而你需要回复角色的行动结果以推动游戏的进行。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_4,
            R.drawable.bg_text_bubble_4,
            playIcon = R.drawable.ic_radio_play_04,
            pauseIcon = R.drawable.ic_radio_pause_04,
            homeBg = R.drawable.bg_home_04,
            homeStartBg = R.drawable.bg_home_start_04,
            homeChatBg = R.drawable.bg_home_chat_04,
            chatBg = R.drawable.bg_home_chat_04,
            historyChatBg = R.drawable.bg_history_chat_04
        ),
        descRes = CommonR.string.p835,
        musicPath = "music/04太空.mp3"
    )

    /**
     * The only entry with a short English prompt instead of a game setup, so it acts as a general
     * assistant. homeChatBg is not passed, so SkinBean's default for that parameter applies.
     * descRes is 0, which Android treats as no resource, so any code that resolves descRes to text
     * has to handle this entry.
     */
    val expert5 = ExpertBean(
        5,
        0,
        CommonR.string.g165,
        CommonR.string.p831,
        R.drawable.ic_expert_avatar_5,
        R.drawable.ic_home_photo_5,
        prompt = "You are a helpful assistant. You know everything.",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_5,
            R.drawable.bg_text_bubble_5,
            playIcon = R.drawable.ic_radio_play_05,
            pauseIcon = R.drawable.ic_radio_pause_05,
            homeBg = R.drawable.bg_home_05,
            homeStartBg = R.drawable.bg_home_start_05,
            chatBg = R.drawable.bg_home_chat_05,
            historyChatBg = R.drawable.bg_history_chat_05
        ),
        descRes = 0,
        musicPath = "music/05无剧情.mp3"
    )

    /**
     * The prompt builds a game from a well-known open-world adventure series: the player wakes in
     * an underground ruin and meets randomly assigned monsters to fight. From this entry on,
     * homeChatBg and chatBg both reuse the bg_home_XX drawable also used for homeBg, not a
     * bg_home_chat drawable.
     */
    val expert6 = ExpertBean(
        6,
        0,
        CommonR.string.g165,
        CommonR.string.p879,
        R.drawable.ic_expert_avatar_6,
        R.drawable.ic_home_photo_6,
        prompt = "请根据《塞尔达传说：旷野之息》的内容设定一个文字冒险游戏，我是林克，我通过输入文字进行冒险，你根据我的输入给出反应。在我探索以及行进的过程中，你需要给我随机分配怪物，让我战斗。游戏中的所有武器、怪物、资源等信息保持《塞尔达传说：旷野之息》一致。游戏以我在地下遗迹醒来，获得希卡之石开始。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_6,
            R.drawable.bg_text_bubble_6,
            playIcon = R.drawable.ic_radio_play_06,
            pauseIcon = R.drawable.ic_radio_pause_06,
            homeBg = R.drawable.bg_home_06,
            homeStartBg = R.drawable.bg_home_start_06,
            homeChatBg = R.drawable.bg_home_06,
            chatBg = R.drawable.bg_home_06,
            historyChatBg = R.drawable.bg_history_chat_06
        ),
        descRes = CommonR.string.p880,
        musicPath = "music/06塞尔达.mp3"
    )

    /**
     * The prompt sets up a creature-battle adventure. It asks the model to report both sides'
     * starting and remaining health and their skills in every battle, and to outline the path to
     * becoming a master at the start.
     */
    val expert7 = ExpertBean(
        7,
        0,
        CommonR.string.g165,
        CommonR.string.p887,
        R.drawable.ic_expert_avatar_7,
        R.drawable.ic_home_photo_7,
        prompt = "请根据《精灵宝可梦》的内容设定一个文字冒险游戏，我是小智，我通过输入文字进行冒险，你根据我的输入给出反应。每次对战时，告诉我双方宝可梦初始生命值和剩余生命值，并简要的介绍双方的技能和战斗数值。游戏开始时简要的告诉我成为宝可梦大师需要做的事情。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_7,
            R.drawable.bg_text_bubble_7,
            playIcon = R.drawable.ic_radio_play_07,
            pauseIcon = R.drawable.ic_radio_pause_07,
            homeBg = R.drawable.bg_home_07,
            homeStartBg = R.drawable.bg_home_start_07,
            homeChatBg = R.drawable.bg_home_07,
            chatBg = R.drawable.bg_home_07,
            historyChatBg = R.drawable.bg_history_chat_07
        ),
        descRes = CommonR.string.p881,
        musicPath = "music/07宝可梦.mp3"
    )

    /**
     * The prompt uses tabletop fantasy role-play rules and opens by listing the races and classes
     * the player can choose. This entry sits first in expertList, so it is index 0 despite having
     * id 8.
     */
    val expert8 = ExpertBean(
        8,
        0,
        CommonR.string.g165,
        CommonR.string.p894,
        R.drawable.ic_expert_avatar_8,
        R.drawable.ic_home_photo_8,
        prompt = "请根据龙与地下城的设定生成一款文字冒险游戏，在游戏开始告诉我可以选择哪些种族和职业，请尽可能具体地描述角色所看到的内容和环境，告诉我可以选择的行动，我也可以自行输入命令来告诉角色该做什么，而你需要回复角色的行动结果以推动游戏的进行。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_8,
            R.drawable.bg_text_bubble_8,
            playIcon = R.drawable.ic_radio_play_08,
            pauseIcon = R.drawable.ic_radio_pause_08,
            homeBg = R.drawable.bg_home_08,
            homeStartBg = R.drawable.bg_home_start_08,
            homeChatBg = R.drawable.bg_home_08,
            chatBg = R.drawable.bg_home_08,
            historyChatBg = R.drawable.bg_history_chat_08
        ),
        descRes = CommonR.string.p893,
        musicPath = "music/08地牢.mp3"
    )

    /**
     * Zombie-apocalypse survival game covering exploration, shelter management and frequent zombie
     * encounters. The prompt asks for an initial setup before play begins.
     */
    val expert9 = ExpertBean(
        9,
        0,
        CommonR.string.g165,
        CommonR.string.p889,
        R.drawable.ic_expert_avatar_9,
        R.drawable.ic_home_photo_9,
        prompt = "我们来进行一款文字冒险游戏，我是一个在丧尸病毒爆发后幸存下来的人类。在这个游戏中，我可以探索寻找资源，遭遇丧尸、面临各种生存决策、建立和管理庇护所等，故事具体情节请你补充完善，我通过输入文字来进行游戏，需要有更多的遭遇丧尸的情节，最终目标是寻找出拯救丧尸末日世界的方法。游戏开始时请给我一个初始设置。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_9,
            R.drawable.bg_text_bubble_9,
            playIcon = R.drawable.ic_radio_play_09,
            pauseIcon = R.drawable.ic_radio_pause_09,
            homeBg = R.drawable.bg_home_09,
            homeStartBg = R.drawable.bg_home_start_09,
            homeChatBg = R.drawable.bg_home_09,
            chatBg = R.drawable.bg_home_09,
            historyChatBg = R.drawable.bg_history_chat_09
        ),
        descRes = CommonR.string.p883,
        musicPath = "music/09末日丧尸.mp3"
    )

    /**
     * Property initializers and init blocks run top to bottom in the constructor, so this block
     * executes after expert9 is assigned and before expert11. Its bean passes 1 as the second
     * argument, where every listed entry passes 0.
     */
    init {
        // Built but not kept nor listed
        ExpertBean(
            10,
            1,
            CommonR.string.g165,
            CommonR.string.p888,
            R.drawable.ic_expert_avatar_10,
            R.drawable.ic_home_photo_10,
            prompt = "这里是福尔摩斯的世界，请仿照福尔摩斯的人物和情节创建案件。我扮演福尔摩斯对案件进行调查，你来扮演案件中的各个角色来回答我的问题。当我找出凶手，案件结束，我们开始下一个案件。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
            skinBean = SkinBean(
                R.drawable.bg_text_bubble_10,
                R.drawable.bg_text_bubble_10,
                playIcon = R.drawable.ic_radio_play_10,
                pauseIcon = R.drawable.ic_radio_pause_10,
                homeBg = R.drawable.bg_home_10,
                homeStartBg = R.drawable.bg_home_start_10,
                homeChatBg = R.drawable.bg_home_10,
                chatBg = R.drawable.bg_home_10,
                historyChatBg = R.drawable.bg_history_chat_10
            ),
            descRes = CommonR.string.p882,
            musicPath = "music/10福尔摩斯.mp3"
        )
    }

    /**
     * The prompt gives explicit numeric state: the player starts with 1000 gold, 0 reputation and
     * one small ship, and wins at 1000 reputation with at least five ships. Unlike most entries,
     * it leaves out the instruction to refuse off-topic questions.
     */
    val expert11 = ExpertBean(
        11,
        0,
        CommonR.string.g165,
        CommonR.string.p890,
        R.drawable.ic_expert_avatar_11,
        R.drawable.ic_home_photo_11,
        prompt = "设计一个加勒比海盗的文字冒险世界，我来扮演杰克。我初始拥有1000金币，0声望，一只小船；当我获得足够的声望（1000），拥有强大的海盗船队（至少5艘船）时，我就可以成为伟大的海盗，游戏将以胜利结束。在我探险的过程中，你要随机安排挑战和障碍，包括恶劣的天气、海怪和其他海盗的袭击等。我需要应对这些挑战。游戏开始时我在港口，告诉我可以进行的行动。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_11,
            R.drawable.bg_text_bubble_11,
            playIcon = R.drawable.ic_radio_play_11,
            pauseIcon = R.drawable.ic_radio_pause_11,
            homeBg = R.drawable.bg_home_11,
            homeStartBg = R.drawable.bg_home_start_11,
            homeChatBg = R.drawable.bg_home_11,
            chatBg = R.drawable.bg_home_11,
            historyChatBg = R.drawable.bg_history_chat_11
        ),
        descRes = CommonR.string.p884,
        musicPath = "music/11加勒比.mp3"
    )

    /**
     * Runs between the expert11 and expert13 initializers. Ids 10 and 12, created in the two init
     * blocks, are the gaps in the 1 to 13 range that expertList draws from.
     */
    init {
        // Built but not kept nor listed
        ExpertBean(
            12,
            1,
            CommonR.string.g165,
            CommonR.string.p891,
            R.drawable.ic_expert_avatar_12,
            R.drawable.ic_home_photo_12,
            prompt = "这里是名侦探柯南的世界，请仿照名侦探柯南的人物和情节创建案件。我扮演柯南对案件进行调查，你来扮演案件中的各个角色来回答我的问题。当我找出凶手，案件结束，我们开始下一个案件。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
            skinBean = SkinBean(
                R.drawable.bg_text_bubble_12,
                R.drawable.bg_text_bubble_12,
                playIcon = R.drawable.ic_radio_play_12,
                pauseIcon = R.drawable.ic_radio_pause_12,
                homeBg = R.drawable.bg_home_12,
                homeStartBg = R.drawable.bg_home_start_12,
                homeChatBg = R.drawable.bg_home_12,
                chatBg = R.drawable.bg_home_12,
                historyChatBg = R.drawable.bg_history_chat_12
            ),
            descRes = CommonR.string.p885,
            musicPath = "music/12柯南.mp3"
        )
    }

    /**
     * Its two string resources use the lp1051 and lp1052 names rather than the pNNN pattern of the
     * other entries. The prompt asks for the player's name and gender first, then runs seven
     * school years of graded lessons and main quests. It drops both the 600-character limit and
     * the reminder to keep playing.
     */
    val expert13 = ExpertBean(
        13,
        0,
        CommonR.string.g165,
        CommonR.string.lp1051,
        R.drawable.ic_expert_avatar_13,
        R.drawable.ic_home_photo_13,
        prompt = "请陪我玩哈利波特的文字冒险游戏，在这个游戏里，请根据学年给我安排课程内容，学校活动等，课程内容需要你扮演老师和我互动，每学完一个课程后请给我打分。当我这个学年课程都学习了一遍后，你给我安排这一学年与伏地魔相关的主线任务，我的最终目标是在第七个学年完成主线目标打败伏地魔，请根据故事发展情节给我安排对应的任务。当我把这个学年的主线任务做完后，你来提醒我进入下一学年。游戏开始前让我告诉你我的姓名和性别，然后进入从第一学年分院帽仪式开始。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答。如果我的文字不是中文，不要用中文回复我。",
        skinBean = SkinBean(
            R.drawable.bg_text_bubble_13,
            R.drawable.bg_text_bubble_13,
            playIcon = R.drawable.ic_radio_play_13,
            pauseIcon = R.drawable.ic_radio_pause_13,
            homeBg = R.drawable.bg_home_13,
            homeStartBg = R.drawable.bg_home_start_13,
            homeChatBg = R.drawable.bg_home_13,
            chatBg = R.drawable.bg_home_13,
            historyChatBg = R.drawable.bg_history_chat_13
        ),
        descRes = CommonR.string.lp1052,
        musicPath = "music/13哈利波特.mp3"
    )

    /**
     * A getter, so each access builds a new List holding the same bean objects. Position and id
     * differ: index 0 is id 8, index 1 is id 13, and index 10 is id 5. Code that maps a list
     * position to an entry must read its id field rather than assume index plus one.
     */
    val expertList
        get() = listOf(
            expert8,
            expert13,
            expert6,
            expert7,
            expert9,
            expert11,
            expert1,
            expert2,
            expert3,
            expert4,
            expert5
        )
}
